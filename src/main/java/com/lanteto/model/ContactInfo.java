package com.lanteto.model;

import com.lanteto.model.constact.ContacatResponse;

/**
 * The contactDetail reply, as ContacatResponse, read through getStatus().
 */
public class ContactInfo extends ContacatResponse {

    /**
     * A getStatus() name for the inherited boolean isStatus().
     */
    public boolean getStatus() {
        return isStatus();
    }
}
