package com.lanteto.apiclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.List;

/**
 * Helpers for opening Telegram from an Android Context.
 */
public class AppUtils {

    /**
     * Reports whether the package packageName can be used. It returns false when it is missing, or on
     * API 33+ when it can't handle the probe intent.
     */
    public boolean isAppAvailable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        // From Android 13 up it asks whether the package resolves a t.me VIEW intent rather than
        // calling getPackageInfo. Package visibility rules can make getPackageInfo fail for an
        // installed app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent probeIntent = new Intent(Intent.ACTION_VIEW);
            probeIntent.setData(Uri.parse("https://t.me"));
            probeIntent.setPackage(packageName);
            List<ResolveInfo> resInfos = pm.queryIntentActivities(probeIntent,  PackageManager.MATCH_DEFAULT_ONLY);
            return resInfos.size() > 0;
        }
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * link is parsed as a URI, so it must be a link such as a t.me URL, not free text.
     */
    public void intentMessageTelegram(Context context, String link) {

        String telegramPkg = "org.telegram.messenger";

        if (isAppAvailable(context, telegramPkg)) {
            try {
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                telegramIntent.setPackage(telegramPkg);
                context.startActivity(telegramIntent);

            } catch (Exception e) {
                Toast.makeText(context, "Unable to open Telegram", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Telegram not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
