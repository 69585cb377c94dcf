package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import com.lanteto.activty.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job A1: the start. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionTheSplashOpensSignUpAndWithOneMain() {
        signUp("9800000001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void anOlderAppIsAskedToUpdate() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanteto");
        info.versionName = "0.9";
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
