/*
 * Wraps LocationManager for one IGPSActivity. resumeGPS registers a single listener on the
 * provider the granted permissions allow, and each fix is forwarded as latitude and longitude to
 * locationChanged. stopGPS unregisters the listener. isRunning records whether a registration is
 * active, so stopGPS does nothing when nothing was started.
 */
package com.lanteto.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Location updates for an IGPSActivity. It does nothing while the app holds no location
 * permission.
 */
public class GPS {

    private IGPSActivity main;
    private LocationManager mlocManager;
    private MyLocationListener mlocListener;
    private boolean isRunning = false;

    public GPS(IGPSActivity main) {
        this.main = main;
        // The object passed in must also be a Context, since it is cast to one here and again in
        // resumeGPS.
        mlocManager = (LocationManager) ((Context) main).getSystemService(Context.LOCATION_SERVICE);
        mlocListener = new MyLocationListener();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void resumeGPS() {
        Context context = (Context) main;
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        // Fine permission selects the GPS provider, and coarse permission alone selects the
        // network provider. On a device lacking that provider, isRunning stays false.
        String provider = fine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!mlocManager.getAllProviders().contains(provider)) {
            return;
        }
        // A minimum time and distance of zero ask for every update the provider produces.
        mlocManager.requestLocationUpdates(provider, 0, 0, mlocListener);
        isRunning = true;
    }

    public void stopGPS() {
        if (isRunning) {
            mlocManager.removeUpdates(mlocListener);
            isRunning = false;
        }
    }

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            main.locationChanged(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
