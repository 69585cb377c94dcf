/*
 * Holds a status flag and a list of digit strings; Gson reads a JSON number element such as 5 as
 * the text "5".
 */
package com.lanteto.model.panas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PananResponse{

	@SerializedName("digitList")
	private ArrayList<String> digitList;

	@SerializedName("status")
	private boolean status;

	public ArrayList<String> getDigitList(){
		return digitList;
	}

	public boolean isStatus(){
		return status;
	}
}
