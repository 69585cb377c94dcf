/*
 * Gson target for the body of a callback reply: two boolean flags, a nested ResultInfo and a
 * txnToken; CallbResponse holds it next to Head.
 */
package com.lanteto.model.callback;

import com.google.gson.annotations.SerializedName;

public class Body{

	@SerializedName("authenticated")
	private boolean authenticated;

	@SerializedName("isPromoCodeValid")
	private boolean isPromoCodeValid;

	/**
	 * Null when the reply has no resultInfo key.
	 */
	@SerializedName("resultInfo")
	private ResultInfo resultInfo;

	@SerializedName("txnToken")
	private String txnToken;

	public boolean isAuthenticated(){
		return authenticated;
	}

	public String getTxnToken(){
		return txnToken;
	}

	public boolean isIsPromoCodeValid(){
		return isPromoCodeValid;
	}

	public ResultInfo getResultInfo(){
		return resultInfo;
	}
}
