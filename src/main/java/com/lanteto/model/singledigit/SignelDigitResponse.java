/*
 * Reads a status flag and a message from JSON.
 */
package com.lanteto.model.singledigit;

import com.google.gson.annotations.SerializedName;

public class SignelDigitResponse {

    /**
     * Public fields, so callers can read or set them directly as well as through the getters.
     */
    @SerializedName("status")
    public boolean status;
    @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }
}
