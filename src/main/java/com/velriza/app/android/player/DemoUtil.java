/*
 * Static helpers for the player's network setup: a User-Agent string built from the app's package
 * name, version name and the Android release, and a process-wide default cookie handler.
 */
package com.velriza.app.android.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.CookieHandler;
import java.net.CookieManager;

public class DemoUtil {

    public static String getUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info still gives a usable header, e.g. "pkg/? (Linux;Android 9)".
            versionName = "?";
        }
        return context.getPackageName() + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ")";
    }

    /** Keeps the cookie handler that is already set, so calling it again does nothing. */
    public static void setDefaultCookieManager() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
