/*
 * Wraps the slider reply in a status flag and a list of SliderlistItem entries; the getter returns
 * null when sliderlist is absent.
 */
package com.lanteto.model.slide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlideResponse {

    @SerializedName("sliderlist")
    private ArrayList<SliderlistItem> sliderlist;

    @SerializedName("status")
    private boolean status;

    public ArrayList<SliderlistItem> getSliderlist() {
        return sliderlist;
    }

    public boolean isStatus() {
        return status;
    }
}
