package com.lanteto.model;

import android.graphics.drawable.Drawable;

/**
 * An installed UPI app as shown in the app chooser: its icon and name.
 */
public class UpiApp {

    /**
     * Neither field has a setter here, so both start out null.
     */
    private Drawable appIcon;
    private String appName;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }
}
