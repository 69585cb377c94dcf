/*
 * Gson target wrapping a bidList of BidListItem entries together with a status flag.
 */
package com.lanteto.model.bidhis;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BidHistoryResponse {

    /**
     * Null, not empty, when the reply has no bidList key.
     */
    @SerializedName("bidList")
    private ArrayList<BidListItem> bidList;

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<BidListItem> getBidList() {
        return bidList;
    }
}
