package com.lanteto;

/**
 * One game tile: its drawable resource id and name.
 */
public class Gamemodel {

    /**
     * Drawable resource id for the tile image, kept under this name.
     */
    int phto;
    String name;

    public Gamemodel(int phto, String name) {
        this.phto = phto;
        this.name = name;
    }

    public int getPhto() {
        return phto;
    }

    public String getName() {
        return name;
    }
}
