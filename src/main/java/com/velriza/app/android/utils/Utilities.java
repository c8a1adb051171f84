package com.velriza.app.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.velriza.app.android.models.api.config.Config;
import com.velriza.app.android.models.api.user.UserProfile;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keeps the signed-in profile and the tutorial flag in SharedPreferences, the version check's
 * Config in memory, and holds small helpers (network type, MD5, images).
 */
public final class Utilities {
    private static final String PREFS_NAME = "velriza";
    private static final String KEY_USER_PROFILE = "user_profile";
    private static final String KEY_TUTORIAL = "tutorial_seen";

    private static Config config;
    private static UserProfile userProfile;

    private Utilities() {
    }

    /**
     * Set by SplashActivity from the version check; there is no Context here to persist it, so it
     * is null in a process that did not pass the splash screen.
     */
    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        Utilities.config = config;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved profile (Gson JSON) into the cache that getUserProfile returns.
     */
    public static void loadUserProfile(Context context) {
        String json = getPreferences(context).getString(KEY_USER_PROFILE, null);
        userProfile = json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    public static UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Written with commit, so a loadUserProfile right after sees it.
     */
    public static void saveUserProfile(UserProfile profile, Context context) {
        getPreferences(context).edit().putString(KEY_USER_PROFILE, new Gson().toJson(profile)).commit();
    }

    public static void removeUserProfile(Context context) {
        getPreferences(context).edit().remove(KEY_USER_PROFILE).commit();
        userProfile = null;
    }

    /**
     * True once the tutorial has been seen.
     */
    public static boolean isTutorial(Context context) {
        return getPreferences(context).getBoolean(KEY_TUTORIAL, false);
    }

    public static void saveTutorial(Context context) {
        getPreferences(context).edit().putBoolean(KEY_TUTORIAL, true).commit();
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * True when the active connection is mobile data.
     */
    public static boolean is3GAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The active connection's type name ("WIFI", "MOBILE", ...), or "" without one.
     */
    public static String getTypeNetWork(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Vietnamese grouping, e.g. 10000 gives "10.000".
     */
    public static String priceToString(double price) {
        return NumberFormat.getInstance(new Locale("vi", "VN")).format(price);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes resId at the largest power-of-two reduction that stays at least reqWidth x
     * reqHeight; null when resId is not a bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
