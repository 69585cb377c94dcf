/*
 * Gson model for a reply holding a status flag and a list of Upi entries. Both fields also have
 * setters, so code can build or change it as well as read it.
 */
package com.lanteto.model.upi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpiListResponse {
	@SerializedName("status")
	private boolean status;

	@SerializedName("upiList")
	private List<Upi> upiList;

	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean isStatus() {
		return status;
	}

	public void setUpiList(List<Upi> upiList) {
		this.upiList = upiList;
	}

	public List<Upi> getUpiList() {
		return upiList;
	}



}
