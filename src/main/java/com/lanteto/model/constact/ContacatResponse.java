/*
 * Carries contact details read from JSON: an address, coordinates, phone and email pairs, social
 * links and a status flag. Gson fills the private fields by their @SerializedName keys, and
 * callers read them through getters only. There are no setters, so an instance stays as parsed.
 */
package com.lanteto.model.constact;

import com.google.gson.annotations.SerializedName;

public class ContacatResponse{

	@SerializedName("address")
	private String address;


	@SerializedName("facebook")
	private String facebook;

	@SerializedName("google_plus")
	private String googlePlus;

	@SerializedName("instagram")
	private String instagram;

	@SerializedName("landline_1")
	private String landline1;

	@SerializedName("landline_2")
	private String landline2;

	@SerializedName("email_2")
	private String email2;

	@SerializedName("twitter")
	private String twitter;

	@SerializedName("email_1")
	private String email1;

	@SerializedName("youtube")
	private String youtube;

	@SerializedName("whatsapp_mobile")
	private String whatsappMobile;

	/**
	 * Coordinates arrive as strings, so callers must parse them themselves; a missing key leaves
	 * null, not 0.
	 */
	@SerializedName("longitude")
	private String longitude;

	@SerializedName("mobile_1")
	private String mobile1;

	@SerializedName("mobile_2")
	private String mobile2;

	@SerializedName("latitude")
	private String latitude;

	/**
	 * The only non-string field; a missing status key reads as false, the same as an explicit
	 * false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getYoutube(){
		return youtube;
	}
	public String getAddress(){
		return address;
	}

	public String getFacebook(){
		return facebook;
	}

	public String getLatitude(){return latitude;}

	public String getGooglePlus(){
		return googlePlus;
	}

	public String getInstagram(){
		return instagram;
	}

	public String getLandline1(){
		return landline1;
	}

	public String getLandline2(){
		return landline2;
	}

	public String getEmail2(){
		return email2;
	}

	public String getTwitter(){
		return twitter;
	}

	public String getEmail1(){
		return email1;
	}

	public String getWhatsappMobile(){
		return whatsappMobile;
	}

	public String getMobile1(){
		return mobile1;
	}

	public String getMobile2(){
		return mobile2;
	}

	public boolean isStatus(){
		return status;
	}

	public String getLongitude(){
		return longitude;
	}
}
