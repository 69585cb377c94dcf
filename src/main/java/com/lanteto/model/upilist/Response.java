/*
 * Read-only Gson model for a reply: a status flag and a list of UPI entries.
 */
package com.lanteto.model.upilist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Response{

	public boolean isStatus() {
		return status;
	}

	@SerializedName("status")
	private boolean status;

	public ArrayList<UpiListItem> getUpiList() {
		return upiList;
	}

	@SerializedName("upiList")
	private ArrayList<UpiListItem> upiList;


}
