/*
 * Gson target for a settings-style reply. It holds minimum and maximum amounts for bids, deposits,
 * withdrawals and transfers, and morning and evening withdraw open and close times. It also holds
 * maintenance, betting and transfer statuses, an app link and share content, a balance, an mpin, a
 * message and a status flag. Every value except status and appShareContent is a String, so callers
 * must parse numeric limits and times before comparing them. Unlike the other response classes,
 * each field has a setter, so code may change a parsed instance after Gson fills it.
 */
package com.lanteto.model.checklog;

import com.google.gson.annotations.SerializedName;

public class CheclolgResponse {

	@SerializedName("withdraw_open_time_evening")
	private String withdrawOpenTimeEvening;

	/**
	 * Kept as text like its min_bid_amount pair; comparing the two as strings orders them by
	 * character, so "100" sorts before "20".
	 */
	@SerializedName("max_bid_amount")
	private String maxBidAmount;

	@SerializedName("payment_type")
	private String paymentType;

	@SerializedName("betting_status")
	private String bettingStatus;

	@SerializedName("min_bid_amount")
	private String minBidAmount;

	@SerializedName("app_maintainence_msg")
	private String appMaintainenceMsg;

	@SerializedName("max_deposite")
	private String maxDeposite;

	/**
	 * Primitive boolean, so a missing status key reads as false rather than null.
	 */
	@SerializedName("status")
	private boolean status;

	/**
	 * The four withdraw time fields are unparsed strings; their format is whatever the server
	 * sends.
	 */
	@SerializedName("withdraw_open_time_morning")
	private String withdrawOpenTimeMorning;

	@SerializedName("app_link")
	private String appLink;

	/**
	 * Declared as Object, so Gson picks the Java type from the JSON: a string becomes a String, a
	 * number a Double, an object a map and an array a list. Callers must check the type before
	 * use.
	 */
	@SerializedName("app_share_content")
	private Object appShareContent;

	@SerializedName("mpin")
	private String mpin;

	@SerializedName("maintainence_status")
	private String maintainenceStatus;

	@SerializedName("min_withdrawal")
	private String minWithdrawal;

	@SerializedName("transfer_status")
	private String transferStatus;

	/**
	 * Balance is text too; parse it before comparing it with limits such as min_withdrawal.
	 */
	@SerializedName("balance_available")
	private String balanceAvailable;

	@SerializedName("withdraw_close_time_morning")
	private String withdrawCloseTimeMorning;

	@SerializedName("min_deposite")
	private String minDeposite;

	@SerializedName("msg")
	private String msg;

	@SerializedName("min_transfer")
	private String minTransfer;

	@SerializedName("max_withdrawal")
	private String maxWithdrawal;

	@SerializedName("withdraw_close_time_evening")
	private String withdrawCloseTimeEvening;

	@SerializedName("max_transfer")
	private String maxTransfer;

	/**
	 * Setters replace a value on this instance only; nothing here sends a change back to the
	 * server.
	 */
	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setAppLink(String appLink){
		this.appLink = appLink;
	}

	public String getAppLink(){
		return appLink;
	}

	public void setBettingStatus(String bettingStatus){
		this.bettingStatus = bettingStatus;
	}

	public String getBettingStatus(){
		return bettingStatus;
	}

	public void setBalanceAvailable(String balanceAvailable){
		this.balanceAvailable = balanceAvailable;
	}

	public String getBalanceAvailable(){
		return balanceAvailable;
	}

	public void setMinTransfer(String minTransfer){
		this.minTransfer = minTransfer;
	}

	public String getMinTransfer(){
		return minTransfer;
	}

	public void setMaxWithdrawal(String maxWithdrawal){
		this.maxWithdrawal = maxWithdrawal;
	}

	public String getMaxWithdrawal(){
		return maxWithdrawal;
	}

	public void setWithdrawOpenTimeMorning(String withdrawOpenTimeMorning){
		this.withdrawOpenTimeMorning = withdrawOpenTimeMorning;
	}

	public String getWithdrawOpenTimeMorning(){
		return withdrawOpenTimeMorning;
	}

	public void setMinBidAmount(String minBidAmount){
		this.minBidAmount = minBidAmount;
	}

	public String getMinBidAmount(){
		return minBidAmount;
	}

	public void setTransferStatus(String transferStatus){
		this.transferStatus = transferStatus;
	}

	public String getTransferStatus(){
		return transferStatus;
	}

	public void setWithdrawOpenTimeEvening(String withdrawOpenTimeEvening){
		this.withdrawOpenTimeEvening = withdrawOpenTimeEvening;
	}

	public String getWithdrawOpenTimeEvening(){
		return withdrawOpenTimeEvening;
	}

	public void setAppMaintainenceMsg(String appMaintainenceMsg){
		this.appMaintainenceMsg = appMaintainenceMsg;
	}

	public String getAppMaintainenceMsg(){
		return appMaintainenceMsg;
	}

	public void setMaxTransfer(String maxTransfer){
		this.maxTransfer = maxTransfer;
	}

	public String getMaxTransfer(){
		return maxTransfer;
	}

	public void setPaymentType(String paymentType){
		this.paymentType = paymentType;
	}

	public String getPaymentType(){
		return paymentType;
	}

	public void setMaxBidAmount(String maxBidAmount){
		this.maxBidAmount = maxBidAmount;
	}

	public String getMaxBidAmount(){
		return maxBidAmount;
	}

	public void setWithdrawCloseTimeMorning(String withdrawCloseTimeMorning){
		this.withdrawCloseTimeMorning = withdrawCloseTimeMorning;
	}

	public String getWithdrawCloseTimeMorning(){
		return withdrawCloseTimeMorning;
	}

	public void setMaintainenceStatus(String maintainenceStatus){
		this.maintainenceStatus = maintainenceStatus;
	}

	public String getMaintainenceStatus(){
		return maintainenceStatus;
	}

	public void setMinDeposite(String minDeposite){
		this.minDeposite = minDeposite;
	}

	public String getMinDeposite(){
		return minDeposite;
	}

	public void setWithdrawCloseTimeEvening(String withdrawCloseTimeEvening){
		this.withdrawCloseTimeEvening = withdrawCloseTimeEvening;
	}

	public String getWithdrawCloseTimeEvening(){
		return withdrawCloseTimeEvening;
	}

	public void setMpin(String mpin){
		this.mpin = mpin;
	}

	public String getMpin(){
		return mpin;
	}

	public void setMaxDeposite(String maxDeposite){
		this.maxDeposite = maxDeposite;
	}

	public String getMaxDeposite(){
		return maxDeposite;
	}

	public void setMinWithdrawal(String minWithdrawal){
		this.minWithdrawal = minWithdrawal;
	}

	public String getMinWithdrawal(){
		return minWithdrawal;
	}

	/**
	 * Lets code mark the reply as failed or succeeded after parsing, overriding the server's flag.
	 */
	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * Accepts any object, so a later reader sees whatever type was last stored, not necessarily
	 * what Gson produced.
	 */
	public void setAppShareContent(Object appShareContent){
		this.appShareContent = appShareContent;
	}

	public Object getAppShareContent(){
		return appShareContent;
	}
}
