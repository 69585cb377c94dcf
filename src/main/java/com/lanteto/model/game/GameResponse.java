/*
 * Wraps the game list reply in a status flag and its entries. The entries bind to this package's
 * GameListItem, since no import names another one.
 */
package com.lanteto.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameResponse{

	@SerializedName("gameList")
	private ArrayList<GameListItem> gameList;

	@SerializedName("status")
	private boolean status;

	public ArrayList<GameListItem> getGameList(){
		return gameList;
	}

	public boolean isStatus(){
		return status;
	}
}
