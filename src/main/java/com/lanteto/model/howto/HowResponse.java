/*
 * Holds help text, a video link and a status flag from JSON.
 */
package com.lanteto.model.howto;

import com.google.gson.annotations.SerializedName;

public class HowResponse{

	@SerializedName("how_to_play_content")
	private String howToPlayContent;

	@SerializedName("status")
	private boolean status;

	/**
	 * Typed Object, so Gson yields a String, Double, map, list or null depending on the JSON
	 * value.
	 */
	@SerializedName("video_link")
	private Object videoLink;

	public Object getVideoLink(){
		return videoLink;
	}

	public String getHowToPlayContent(){
		return howToPlayContent;
	}

	public boolean isStatus(){
		return status;
	}
}
