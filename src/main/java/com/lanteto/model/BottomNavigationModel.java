package com.lanteto.model;

/**
 * One entry of the horizontal navigation list: its label and drawable resource id.
 */
public class BottomNavigationModel {

    String name;
    /**
     * This is a drawable resource id, not an image, and stays 0 until setImage is called.
     */
    int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
