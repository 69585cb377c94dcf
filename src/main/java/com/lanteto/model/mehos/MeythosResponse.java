/*
 * Holds account and payment details read from JSON: bank account fields, three wallet numbers,
 * contact data, an mpin value and a status flag. Gson writes the private fields through their
 * @SerializedName keys. The class offers getters only, so the values stay as parsed.
 */
package com.lanteto.model.mehos;

import com.google.gson.annotations.SerializedName;

public class MeythosResponse {

    @SerializedName("branch")
    private String branch;

    /**
     * The three wallet numbers are independent strings, and any of them is null when its key is
     * absent.
     */
    @SerializedName("paytm_no")
    private String paytmNo;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("ac_name")
    private String acName;

    @SerializedName("bank")
    private String bank;

    @SerializedName("phonepay_no")
    private String phonepayNo;

    @SerializedName("googlepay_no")
    private String googlepayNo;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("ac_no")
    private String acNo;

    @SerializedName("email")
    private String email;

    @SerializedName("mpin")
    private String mpin;

    /**
     * Defaults to false when the status key is missing, so a false value alone does not tell an
     * absent key from an explicit false.
     */
    @SerializedName("status")
    private boolean status;

    public String getMobile(){
        return mobile;
    }

    public String getBranch(){
        return branch;
    }

    public String getPaytmNo(){
        return paytmNo;
    }

    public String getIfscCode(){
        return ifscCode;
    }

    public String getAcName(){
        return acName;
    }

    public String getBank(){
        return bank;
    }

    public String getPhonepayNo(){
        return phonepayNo;
    }

    public String getGooglepayNo(){
        return googlepayNo;
    }

    public String getName(){
        return name;
    }

    public String getMpin(){
        return mpin;
    }

    public String getAcNo() {
        return acNo;
    }

    public String getEmail(){
        return email;
    }

    public boolean isStatus(){
        return status;
    }
}
