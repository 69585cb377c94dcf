package com.lanteto.model.slide;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the slider list: the URL of its image.
 */
public class SliderlistItem {

    /**
     * ImageSliderAdapter hands this URL to Glide. It is null when the reply has no image key.
     */
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
