/*
 * Gson target for a reply that adds an otp to the same user fields OtpResponse maps; callers only
 * read it, and keys absent from the JSON leave their field null or false.
 */
package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

public class ResponseSignup {

    @SerializedName("msg")
    private String msg;

    @SerializedName("otp")
    private String otp;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Mapped to an int, so a value that cannot be read as a number fails parsing, and an absent
     * key leaves 0.
     */
    @SerializedName("userId")
    private int userId;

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

    public int getUserId() {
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

    public String getOtp() {
        return otp;
    }
}
