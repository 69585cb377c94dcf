package com.lanteto.model;

/**
 * Holds one added jodi entry: the digit pair and its point, both as text.
 */
public class AddJodiModel {

    /**
     * Both values are kept as entered text; nothing is parsed or range-checked here.
     */
    String digit;
    String point;

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
