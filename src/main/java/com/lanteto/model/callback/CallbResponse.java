/*
 * Top-level Gson target that splits a callback reply into its head and body parts.
 */
package com.lanteto.model.callback;

import com.google.gson.annotations.SerializedName;

public class CallbResponse {

	@SerializedName("body")
	private Body body;

	@SerializedName("head")
	private Head head;

	public Head getHead(){
		return head;
	}

	public Body getBody(){
		return body;
	}
}
