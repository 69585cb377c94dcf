/*
 * Callbacks a host implements to show GPS settings and receive new coordinates.
 */
package com.lanteto.network;

public interface IGPSActivity {
    void displayGPSSettingsDialog();
    void locationChanged(double lat, double lng);
}
