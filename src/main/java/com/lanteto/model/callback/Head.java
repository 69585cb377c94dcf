/*
 * Gson target for the head of a callback reply: timestamp, signature and version, all kept as raw
 * strings with no parsing or checking here.
 */
package com.lanteto.model.callback;

import com.google.gson.annotations.SerializedName;

public class Head{

	@SerializedName("responseTimestamp")
	private String responseTimestamp;

	@SerializedName("signature")
	private String signature;

	@SerializedName("version")
	private String version;

	public String getResponseTimestamp(){
		return responseTimestamp;
	}

	public String getSignature(){
		return signature;
	}

	public String getVersion(){
		return version;
	}
}
