/*
 * Describes one entry of the game list in GameResponse. Names, open and close times, advance
 * times, market status and result are all kept as the raw strings from JSON. Gson fills the fields
 * by key, and only the two advance-time fields have setters, so they are the only values callers
 * can overwrite after parsing.
 */
package com.lanteto.model.game;

import com.google.gson.annotations.SerializedName;

public class GameListItem{

	@SerializedName("close_time")
	private String closeTime;

	@SerializedName("gameId")
	private String gameId;


	@SerializedName("name_hindi")
	private String nameHindi;

	/**
	 * Times stay as text, so any comparison with open_time or close_time needs the caller to parse
	 * them first.
	 */
	@SerializedName("open_time_advance")
	private String open_time_advance;
	@SerializedName("close_time_advance")
	private String close_time_advance;
	@SerializedName("open_time")
	private String openTime;

	@SerializedName("name")
	private String name;

	@SerializedName("market_status")
	private String market_status;

	@SerializedName("result")
	private String result;

	public String getOpen_time_advance() {
		return open_time_advance;
	}

	public void setOpen_time_advance(String open_time_advance) {
		this.open_time_advance = open_time_advance;
	}

	public String getClose_time_advance() {
		return close_time_advance;
	}

	public void setClose_time_advance(String close_time_advance) {
		this.close_time_advance = close_time_advance;
	}

	public String getGameId(){
		return gameId;
	}

	public String getNameHindi(){
		return nameHindi;
	}

	public String getName(){
		return name;
	}

	public String getOpenTime(){
		return openTime;
	}

	public String getCloseTime(){
		return closeTime;
	}

	public String getMarket_status(){
		return market_status;
	}

	public String getResult(){
		return result;
	}
}
