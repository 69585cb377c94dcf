package com.lanteto.model.upi;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the QR list: the UPI id to pay and the URL of its QR image.
 */
public class Upi {

	@SerializedName("upiId")
	private String upiId;

	/**
	 * The key is snake-case qr_code, unlike upiId; each name must match the reply exactly.
	 */
	@SerializedName("qr_code")
	private String qrCode;

	public String getUpiId() {
		return upiId;
	}

	public String getQrCode() {
		return qrCode;
	}
}
