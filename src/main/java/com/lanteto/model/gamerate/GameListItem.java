/*
 * Pairs a game name with its rate, both kept as the strings sent in JSON.
 */
package com.lanteto.model.gamerate;

import com.google.gson.annotations.SerializedName;

public class GameListItem{

	@SerializedName("gameName")
	private String gameName;

	@SerializedName("rate")
	private String rate;

	public String getGameName(){
		return gameName;
	}

	public String getRate(){
		return rate;
	}
}
