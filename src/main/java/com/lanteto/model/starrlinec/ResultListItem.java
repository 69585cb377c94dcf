/*
 * One chart cell, pairing a panna value with its digit, both as JSON strings.
 */
package com.lanteto.model.starrlinec;

import com.google.gson.annotations.SerializedName;

public class ResultListItem{

	@SerializedName("panna")
	private String panna;

	@SerializedName("digit")
	private String digit;

	public String getPanna(){
		return panna;
	}

	public String getDigit(){
		return digit;
	}
}
