/*
 * Gson target for a reply holding bank account details (account name and number, IFSC code, bank,
 * branch), numbers for three payment apps, the user's name, mobile, email and mpin, and a status
 * flag. Each snake_case JSON key maps to a camelCase field through @SerializedName, so renaming a
 * field leaves parsing unchanged, while editing an annotation string stops that key from being
 * read.
 */
package com.lanteto.model.banks;

import com.google.gson.annotations.SerializedName;

public class BankResponse {

    @SerializedName("phonepay_no")
    private String phonepayNo;

    @SerializedName("ac_no")
    private String acNo;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("googlepay_no")
    private String googlepayNo;

    @SerializedName("paytm_no")
    private String paytmNo;

    @SerializedName("ac_name")
    private String acName;

    @SerializedName("branch")
    private String branch;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("bank")
    private String bank;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("mpin")
    private String mpin;

    /**
     * False both when the server sends false and when the key is missing, so callers cannot tell
     * the two apart.
     */
    @SerializedName("status")
    private boolean status;

    public String getMobile() {
        return mobile;
    }

    public String getBranch() {
        return branch;
    }

    public String getPaytmNo() {
        return paytmNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAcName() {
        return acName;
    }

    public String getBank() {
        return bank;
    }

    public String getPhonepayNo() {
        return phonepayNo;
    }

    public String getGooglepayNo() {
        return googlepayNo;
    }

    public String getName() {
        return name;
    }

    public String getMpin() {
        return mpin;
    }

    public String getAcNo() {
        return acNo;
    }

    public String getEmail() {
        return email;
    }

    public boolean isStatus() {
        return status;
    }
}
