/*
 * Gson fills the private fields by their SerializedName keys, and the getters return them
 * unchanged; an absent key leaves status false and the strings null.
 */
package com.lanteto.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of checkVersion: the current version and where to get it.
 */
public class VersionResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("version")
    private String version;

    /**
     * The JSON key here is url_type, not urlType.
     */
    @SerializedName("url_type")
    private String urlType;

    @SerializedName("url")
    private String url;

    public boolean getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }
}
