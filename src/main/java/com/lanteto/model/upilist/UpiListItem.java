/*
 * One UPI entry filled by Gson, holding an icon, a QR code, an id, a title and a package string.
 * It has getters only.
 */
package com.lanteto.model.upilist;

import com.google.gson.annotations.SerializedName;

public class UpiListItem {

	public String getIcon() {
		return icon;
	}

	@SerializedName("icon")
	private String icon;

	public String getQrCode() {
		return qrCode;
	}

	@SerializedName("qr_code")
	private String qrCode;

	public String getUpiId() {
		return upiId;
	}

	@SerializedName("upiId")
	private String upiId;

	public String getUpiTitle() {
		return upiTitle;
	}

	@SerializedName("upi_title")
	private String upiTitle;

	public String getPackages() {
		return packages;
	}

	/**
	 * The JSON key is package, which is a Java keyword, so the field is named packages and the
	 * annotation maps it.
	 */
	@SerializedName("package")
	private String packages;

}
