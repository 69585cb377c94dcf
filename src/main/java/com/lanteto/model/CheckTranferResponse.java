/*
 * Gson target for a reply carrying a point, a name, a transferUserId and a status flag; there are
 * no setters, so Gson fills the private fields by reflection.
 */
package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

public class CheckTranferResponse {

    @SerializedName("point")
    private String point;

    @SerializedName("name")
    private String name;

    @SerializedName("transferUserId")
    private String transferUserId;

    /**
     * Stays false when the reply omits status.
     */
    @SerializedName("status")
    private boolean status;

    public String getName() {
        return name;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public String getPoint() {
        return point;
    }

    public boolean isStatus() {
        return status;
    }
}
