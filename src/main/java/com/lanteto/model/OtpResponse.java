/*
 * Gson target for a reply with a message, user details, an mpin and a status flag; callers can
 * only read the fields, which Gson fills by reflection during parsing.
 */
package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

public class OtpResponse {

    @SerializedName("msg")
    private String msg;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    /**
     * userId is kept as a String here, unlike ResponseSignup, which maps the same key to an int.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("email")
    private String email;

    @SerializedName("status")
    private boolean status;

    @SerializedName("mpin")
    private String mpin;

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }


    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMpin() {
        return mpin;
    }
}
