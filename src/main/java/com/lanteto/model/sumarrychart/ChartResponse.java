/*
 * Plain Gson model for a chart reply: a game title, a status flag and a list of dated panel rows.
 * It has getters only, so Gson fills it and callers only read it.
 */
package com.lanteto.model.sumarrychart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChartResponse {

	public ArrayList<PanelChartItem> getPanelChart() {
		return panelChart;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	@SerializedName("gameTitle")
	private String gameTitle;

	public boolean isStatus() {
		return status;
	}

	@SerializedName("status")
	private boolean status;

	@SerializedName("panelChart")
	private ArrayList<PanelChartItem> panelChart;

}
