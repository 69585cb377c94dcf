/*
 * Mutable string holder for an open_panna, a close_panna, a point and a session, filled through
 * setters; nothing validates the values or how they combine.
 */
package com.lanteto.model;

public class AddPointModel {

    /**
     * Fields are package-private, so other classes in com.lanteto.model can read them without the
     * getters.
     */
    String open_panna;
    String close_panna;
    String point;
    String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOpen_panna() {
        return open_panna;
    }

    public void setOpen_panna(String open_panna) {
        this.open_panna = open_panna;
    }

    public String getClose_panna() {
        return close_panna;
    }

    public void setClose_panna(String close_panna) {
        this.close_panna = close_panna;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
