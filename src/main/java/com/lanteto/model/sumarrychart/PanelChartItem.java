/*
 * One chart row read by Gson: a date string and the list of result strings shown for that date.
 */
package com.lanteto.model.sumarrychart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PanelChartItem {

    public List<String> getResultList() {
        return resultList;
    }

    @SerializedName("resultList")
    private List<String> resultList;

    public String getDate() {
        return date;
    }

    @SerializedName("date")
    private String date;

}
