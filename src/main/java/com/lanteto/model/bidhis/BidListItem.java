/*
 * One bid history entry as parsed by Gson: date, session, title, bid_remark and point, all kept as
 * strings exactly as the server sent them.
 */
package com.lanteto.model.bidhis;

import com.google.gson.annotations.SerializedName;

public class BidListItem {

    @SerializedName("date")
    private String date;

    @SerializedName("session")
    private String session;

    @SerializedName("title")
    private String title;

    @SerializedName("bid_remark")
    private String bidRemark;

    /**
     * Point arrives as a String, so any arithmetic needs parsing first.
     */
    @SerializedName("point")
    private String point;

    public String getDate() {
        return date;
    }

    public String getSession() {
        return session;
    }

    public String getTitle() {
        return title;
    }

    public String getBidRemark() {
        return bidRemark;
    }

    public String getPoint() {
        return point;
    }
}
