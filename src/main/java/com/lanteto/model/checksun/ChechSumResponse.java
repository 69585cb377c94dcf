/*
 * Holds a JSON reply that Gson fills by matching each @SerializedName key to a field; the eight
 * values are exposed through getters only, and nothing sets them after parsing.
 */
package com.lanteto.model.checksun;

import com.google.gson.annotations.SerializedName;

public class ChechSumResponse{

	@SerializedName("INDUSTRY_TYPE_ID")
	private String INDUSTRY_TYPE_ID;

	@SerializedName("amount")
	private String amount;

	@SerializedName("CHECKSUMHASH")
	private String cHECKSUMHASH;

	@SerializedName("callbackUrl")
	private String callbackUrl;

	/**
	 * Declared as int, so Gson accepts a JSON number or numeric string for ORDER_ID, fails the
	 * parse on other text, and leaves 0 when the key is missing.
	 */
	@SerializedName("ORDER_ID")
	private int oRDERID;

	@SerializedName("mid")
	private String mid;

	@SerializedName("CHANNEL_ID")
	private String CHANNEL_ID;

	@SerializedName("payt_STATUS")
	private String paytSTATUS;

	public String getAmount(){
		return amount;
	}

	public int getORDERID(){
		return oRDERID;
	}

	public String getPaytSTATUS(){
		return paytSTATUS;
	}

	public String getMid(){
		return mid;
	}

	public String getCallbackUrl(){
		return callbackUrl;
	}

	public String getCHECKSUMHASH(){
		return cHECKSUMHASH;
	}
	public String getCHANNEL_ID(){
		return CHANNEL_ID;
	}

	public String getINDUSTRY_TYPE_ID(){
		return INDUSTRY_TYPE_ID;
	}
}
