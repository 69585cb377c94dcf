/*
 * Describes one entry of StarlineResponse's game list. Unlike the game package's version, it has
 * no close time and no advance times. It holds only an open time, names, market status and result,
 * all as strings.
 */
package com.lanteto.model.startline;

import com.google.gson.annotations.SerializedName;

public class GameListItem{

	@SerializedName("gameId")
	private String gameId;

	@SerializedName("name_hindi")
	private String nameHindi;

	@SerializedName("open_time")
	private String openTime;

	@SerializedName("name")
	private String name;

	@SerializedName("market_status")
	private String market_status;

	@SerializedName("result")
	private String result;

	public String getGameId(){
		return gameId;
	}

	public String getResult(){
		return result;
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

	public String getMarket_status(){
		return market_status;
	}
}
