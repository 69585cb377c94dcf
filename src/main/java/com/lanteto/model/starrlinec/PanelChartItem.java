/*
 * Groups one date's chart results: the date as text and its list of panna and digit pairs.
 */
package com.lanteto.model.starrlinec;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PanelChartItem{

	@SerializedName("date")
	private String date;

	@SerializedName("resultList")
	private List<ResultListItem> resultList;

	public String getDate(){
		return date;
	}

	public List<ResultListItem> getResultList(){
		return resultList;
	}
}
