package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of forgotPassword, carrying the OTP sent to the user.
 */
public class ForgetPass {

    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("otp")
    private String otp;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The OTP is kept as text, so leading zeros survive. It is null when the reply has no otp key.
     */
    public String getOtp() {
        return otp;
    }
}
