/*
 * Base screen that watches network connectivity and location for its subclasses. onCreate
 * registers a connectivity receiver, which onDestroy unregisters, and creates a GPS helper that
 * onResume restarts and onStop stops. Losing the network shows indefinite snackbars, which
 * hideSnackBar dismisses. A static field holds the latest created instance for code outside the
 * activity. checklogin asks the server about the stored user, caches the returned limits and
 * settings in "myprefs", and sends the user to the maintenance or login screen when the reply
 * calls for it.
 */
package com.lanteto.activty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.network.ConnectivityChangeReceiver;
import com.lanteto.network.GPS;
import com.lanteto.network.IGPSActivity;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity implements ConnectivityChangeReceiver.OnConnectivityChangedListener, IGPSActivity {

    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private GPS gps;

    private Snackbar mSnackBar;
    /**
     * Points at the most recently created instance. onDestroy clears it only when the destroyed
     * screen is still the current one, so destroying an older screen leaves a newer one reachable.
     */
    private static BaseActivity mInstance = null;

    Snackbar snackbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        connectivityChangeReceiver = new ConnectivityChangeReceiver(this);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Paired with the unregisterReceiver call in onDestroy; without that call the registration
        // would outlive the activity.
        this.registerReceiver(connectivityChangeReceiver, filter);

        gps = new GPS(this);

    }

    /**
     * Receives changes from ConnectivityChangeReceiver. On loss it shows two indefinite snackbars,
     * one on the window's root view and one tracked in mSnackBar. On reconnect, hideSnackBar
     * dismisses only the tracked one.
     */
    public void onConnectivityChanged(boolean connected) {

        if (connected){
            hideSnackBar();
            // This snackbar is created and dismissed at once, so it is never shown.
            Snackbar.make(getWindow().getDecorView().getRootView(), " Internet Connection", Snackbar.LENGTH_INDEFINITE).dismiss();
        }else{

            Snackbar.make(getWindow().getDecorView().getRootView(), "Not Internet Connection", Snackbar.LENGTH_INDEFINITE).show();

            showProblemSnackBar(this,"Not Internet Connection");

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityChangeReceiver);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    public void locationChanged(double longitude, double latitude) {
        Log.d("123245","Main-Longitude: "+longitude);
        Log.d("123245","Main-Latitude: "+latitude);

    }

    @Override
    protected void onResume() {
        // Restarts the location updates that onStop halted, but only when the helper reports it is
        // not already running.
        if (!gps.isRunning()) {
            gps.resumeGPS();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        gps.stopGPS();
        super.onStop();
    }

    public void displayGPSSettingsDialog() {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }


    public static BaseActivity getInstance() {
        return mInstance;

    }

    /**
     * mSnackBar is not reset after dismissal, so once a snackbar has been shown, every later call
     * dismisses it again. While the screen is resumed, each call also reruns onResume, which
     * restarts GPS if it stopped.
     */
    public void hideSnackBar() {
        if (mSnackBar != null) {
            mSnackBar.dismiss();
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                onResume();
            }
        }

    }



    public void showProblemSnackBar(Activity activity,String errorMessage) {

        mSnackBar = Snackbar.make(activity.findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_INDEFINITE);
        mSnackBar.show();

    }

    String userid;

    /**
     * Reads the stored user id and sends it to checkLogin. On a true status it copies the server's
     * limits, times and flags into "myprefs" as strings through one editor, applied at the end.
     */
    public void checklogin() {
        SharedPreferences sharedPreferences =getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        userid = sharedPreferences.getString("User_ID", "");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                if (response.body().isStatus()) {


                    editor.putString("maxWithdrawal", String.valueOf(response.body().getMaxWithdrawal()));
                    editor.putString("minWithdrawal", String.valueOf(response.body().getMinWithdrawal()));
                    editor.putString("bettingStatus", response.body().getBettingStatus());
                    editor.putString("BalanceAvailable", String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("maxBidAmount", response.body().getMaxBidAmount());
                    editor.putString("MinBidAmount", response.body().getMinBidAmount());
                    editor.putString("maxDeposite", response.body().getMaxDeposite());
                    editor.putString("minDeposite", response.body().getMinDeposite());
                    editor.putString("maxTransfer", response.body().getMaxTransfer());
                    editor.putString("transferStatus", response.body().getTransferStatus());
                    editor.putString("withdrawMOpenTime", response.body().getWithdrawOpenTimeMorning());
                    editor.putString("withdrawMCloseTime", response.body().getWithdrawCloseTimeMorning());
                    editor.putString("withdrawEOpenTime", response.body().getWithdrawOpenTimeEvening());
                    editor.putString("withdrawECloseTime", response.body().getWithdrawCloseTimeEvening());
                    editor.putString("PaymentOption", response.body().getPaymentType());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    editor.putString("maintainence_status", response.body().getMaintainenceStatus());
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());


                    // With status "1" the maintenance screen opens with the server message and
                    // this screen finishes. The writes below still run, so min_transfer and all
                    // the values above are still applied.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1"))
                    {
                        Intent i = new Intent(BaseActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }


                    editor.putString("min_transfer", response.body().getMinTransfer());
                    editor.apply();

                } else {

                    // A false status sends the user to the login screen and closes this one.
                    Intent i = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {

                // Falls back to the maintenance flag cached by the last successful check. With no
                // cached value the default "" never matches "1", so a failure with an empty cache
                // does nothing.
                if (sharedPreferences.getString("maintainence_status", "").equalsIgnoreCase("1"))
                {
                    Intent i = new Intent(BaseActivity.this, MainTaincwActivity.class);
                    i.putExtra("mains", sharedPreferences.getString("App_maintainence_msg", ""));
                    startActivity(i);
                    finish();
                }
            }
        });

    }


}
