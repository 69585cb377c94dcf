/*
 * Holds a status flag and a list of digits as Integer, unlike PananResponse, which keeps its
 * digitList as strings.
 */
package com.lanteto.model.singledigit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SinglelistResponse{

	@SerializedName("digitList")
	private ArrayList<Integer> digitList;

	@SerializedName("status")
	private boolean status;

	public ArrayList<Integer> getDigitList(){
		return digitList;
	}

	public boolean isStatus(){
		return status;
	}
}
