/*
 * Shows a full-screen splash, asks the server for the current app version, and then either prompts
 * for an update or moves on. checkVersionUpdate runs the request asynchronously from onCreate, and
 * its callback either opens an update dialog or calls callPathView. callPathView waits one second
 * on a Timer and then picks the next screen from the login state stored in the "myprefs"
 * preferences, which VerigfyOTpActivity writes after a successful OTP check.
 */
package com.lanteto.activty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanteto.AlertUtils;
import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.VersionResponse;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen window settings are applied before setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        tvVersion = findViewById(R.id.tvVersion);
        checkVersionUpdate();
    }

    private void checkVersionUpdate() {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<VersionResponse> call = apiService.checkVersion("");
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, final Response<VersionResponse> response) {
                // A missing body or a false status is handled like a network failure: the update
                // check is skipped and the app goes on to the next screen.
                if (response.body() != null && response.body().getStatus()) {
                    String versionName = "";
                    try {
                        versionName = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;
                        // Versions are compared as strings, ignoring case. Server "1.3" against
                        // installed "1.2" prompts an update, while equal names continue, and an
                        // empty server version also prompts.
                        if (TextUtils.isEmpty(response.body().getVersion()) ||
                                !response.body().getVersion().equalsIgnoreCase(versionName)) {
                            AlertUtils.showAlert(SplashActivity.this, R.string.info, getString(R.string.update_msg),
                                    getString(R.string.update), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            // Url type "1" first tries the server URL and, if no
                                            // installed app can open it, falls back to the store
                                            // listing for this package. Other types open the
                                            // server URL with no fallback.
                                            if (response.body().getUrlType().equalsIgnoreCase("1")) {
                                                final String appPackageName = getPackageName();
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrl())));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            } else {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrl())));
                                            }
                                            // The splash closes after sending the user to the
                                            // update, so the onward navigation in callPathView is
                                            // never started on this path.
                                            finish();
                                        }
                                    });
                        } else {
                            callPathView();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    callPathView();
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                callPathView();
            }
        });
    }

    private void callPathView() {
        Timer RunSplash = new Timer();
        // Task to do when the timer ends

        TimerTask ShowSplash = new TimerTask() {
            // run executes on the Timer's own thread, not the UI thread, one second after
            // scheduling.
            @Override
            public void run() {
                SharedPreferences sharedpreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                if (sharedpreferences != null || !sharedpreferences.equals("")) {
                    // Reads the login-state entry under the same key that VerigfyOTpActivity sets
                    // to "login". An unset entry yields the default and goes to signup, "login"
                    // goes to MainActivity, and any other value starts neither screen.
                    String loginState = sharedpreferences.getString("", "");
                    if (loginState.equalsIgnoreCase("")) {
                        Intent intent = new Intent(SplashActivity.this, SignupActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (loginState.equalsIgnoreCase("login")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        // Start the timer
        RunSplash.schedule(ShowSplash, 1000);
    }
}
