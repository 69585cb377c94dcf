/*
 * Mutable holder pairing an open_panna and a close_panna value with a point amount, all kept as
 * strings; callers fill it through setters and read it back through getters.
 */
package com.lanteto.model;

public class AddPointFullSangamModel {
    String open_panna;
    String close_panna;
    String point;

    public String getClose_panna() {
        return close_panna;
    }

    public void setClose_panna(String close_panna) {
        this.close_panna = close_panna;
    }

    public String getOpen_panna() {
        return open_panna;
    }

    public void setOpen_panna(String open_panna) {
        this.open_panna = open_panna;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
