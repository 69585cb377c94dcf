/*
 * Carries a chart reply: a title, column headings, per-date rows of PanelChartItem and a status
 * flag.
 */
package com.lanteto.model.starrlinec;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarlineChartResponse{

	/**
	 * The getter returns this array itself, so changes a caller makes to it show up in this
	 * object.
	 */
	@SerializedName("chartHeading")
	private String[] chartHeading;

	@SerializedName("panelChart")
	private List<PanelChartItem> panelChart;

	@SerializedName("gameTitle")
	private String gameTitle;

	@SerializedName("status")
	private boolean status;

	public String[] getChartHeading(){
		return chartHeading;
	}

	public List<PanelChartItem> getPanelChart(){
		return panelChart;
	}

	public String getGameTitle(){
		return gameTitle;
	}

	public boolean isStatus(){
		return status;
	}
}
