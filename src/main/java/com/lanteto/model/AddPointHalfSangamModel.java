/*
 * Mutable string holder for one entry: an open and close digit, an open and close panna, a session
 * and a point. Each field is set and read on its own, and nothing checks that the fields agree
 * with each other.
 */
package com.lanteto.model;

public class AddPointHalfSangamModel {
    String open_digit;
    String close_panna;
    String open_panna;
    String close_digit;
    /**
     * Unset fields stay null, since the class has no constructor that assigns defaults.
     */
    String session;
    String point;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOpen_digit() {
        return open_digit;
    }

    public void setOpen_digit(String open_digit) {
        this.open_digit = open_digit;
    }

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

    public String getClose_digit() {
        return close_digit;
    }

    public void setClose_digit(String close_digit) {
        this.close_digit = close_digit;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
