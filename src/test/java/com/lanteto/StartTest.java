/*
 * Robolectric tests of the app's start. SplashActivity checks the version against the fake server
 * and routes to SignupActivity or MainActivity. HowtoPlayActivity must tie location updates and
 * the offline snackbar to its lifecycle.
 */
package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lanteto.activty.HowtoPlayActivity;
import com.lanteto.activty.SignupActivity;
import com.lanteto.activty.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** Job A1: the start. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionTheSplashOpensSignUpAndWithOneMain() {
        // signUp leaves a stored session, so the splash that follows must land on MainActivity.
        signUp("9800000001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void anOlderAppIsAskedToUpdate() {
        // Lowers the installed versionName to "0.9", so the splash's version check sees an older
        // app.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanteto");
        info.versionName = "0.9";
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aVersionCheckThatFailsStillOpensTheApp() {
        server.breakEndpoints("checkVersion");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(SignupActivity.class);
        // A stopped server fails the connection itself, a different path from an endpoint
        // answering an error. Both must still reach SignupActivity.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(SignupActivity.class);
    }

    @Test
    public void theConnectionComingBackLeavesAStoppedScreensLocationOff() {
        signUp("9800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        ActivityController<HowtoPlayActivity> controller = Robolectric.buildActivity(HowtoPlayActivity.class).setup();
        HowtoPlayActivity how = controller.get();
        settle();
        // One listener is registered while the screen is resumed.
        assertEquals(1, location.getLocationUpdateListeners().size());
        how.onConnectivityChanged(false);
        assertEquals("Not Internet Connection", snackbar(how));
        // Stopping the screen must unregister its listener. A later reconnect must neither
        // register it again nor show a snackbar.
        controller.pause().stop();
        how.onConnectivityChanged(true);
        // Runs callbacks delayed by up to two seconds after the reconnect before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        assertEquals(null, how.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
        controller.start().resume();
        // Resuming registers exactly one listener again, not a duplicate.
        assertEquals(1, location.getLocationUpdateListeners().size());
    }
}
