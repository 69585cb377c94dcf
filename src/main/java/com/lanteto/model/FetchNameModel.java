package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of getName: the name registered to a mobile number.
 */
public class FetchNameModel {

    @SerializedName("status")
    private boolean status;

    @SerializedName("name")
    private String name;

    /**
     * Stays false when the reply omits status, because Gson keeps the field default.
     */
    public boolean getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
