/*
 * One wallet history entry as Gson reads it: a date, an amount, a remark, a session type, a
 * balance type and a request's status, stage and remark. Every value, the amount included, is kept
 * as the raw string from JSON, so any arithmetic or date handling must parse it first. Each field
 * has a getter and a setter, so code can change an entry after parsing.
 */
package com.lanteto.model.wallethis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletListItem {
    /**
     * Expose matters only when the Gson instance is built to exclude fields without it; every
     * field here carries it, so all eight are read in either case.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("sessionType")
    @Expose
    private String sessionType;

    @SerializedName("balance_type")
    @Expose
    private String balanceType;

    @SerializedName("requestStatus")
    @Expose
    private String requestStatus;

    @SerializedName("requestStage")
    @Expose
    private String requestStage;

    @SerializedName("requestRemark")
    @Expose
    private String requestRemark;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestStage() {
        return requestStage;
    }

    public void setRequestStage(String requestStage) {
        this.requestStage = requestStage;
    }

    public String getRequestRemark() {
        return requestRemark;
    }

    public void setRequestRemark(String requestRemark) {
        this.requestRemark = requestRemark;
    }

}
