/*
 * Typed getters and setters over the app's default SharedPreferences, one key per setting. The
 * same file holds the flash_mode key that SettingsUtils reads. When a key was never written, the
 * getters fall back to 0, false or an empty path.
 */
package com.os10.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values the app stores in its shared preferences.
 */
public class Preferences {
    private static final String TIMER_SECONDS = "timer_seconds";
    private static final String TOUCH_PHOTO = "touch_photo";
    private static final String SOUND = "sound";
    private static final String LOCATION = "location";
    private static final String PHOTO_SIZE_INDEX = "photo_size_index";
    private static final String LAST_PHOTO_PATH = "last_photo_path";
    /**
     * Set once the user chose to rate the app; read back by {@link #isRated(Context)}
     */
    private static final String RATED = "rated";

    /**
     * This is looked up on every call, so any Context of the app works and all methods share one
     * file.
     */
    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getTimerSeconds(Context context) {
        return get(context).getInt(TIMER_SECONDS, 0);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a getter
     * called right after sees the new value.
     */
    public static void setTimerSeconds(Context context, int seconds) {
        get(context).edit().putInt(TIMER_SECONDS, seconds).apply();
    }

    public static boolean isTouchPhotoEnabled(Context context) {
        return get(context).getBoolean(TOUCH_PHOTO, false);
    }

    public static void setTouchPhotoEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(TOUCH_PHOTO, enabled).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return get(context).getBoolean(SOUND, false);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(SOUND, enabled).apply();
    }

    public static boolean isLocationEnabled(Context context) {
        return get(context).getBoolean(LOCATION, false);
    }

    public static void setLocationEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(LOCATION, enabled).apply();
    }

    public static int getPhotoSizeIndex(Context context) {
        return get(context).getInt(PHOTO_SIZE_INDEX, 0);
    }

    public static void setPhotoSizeIndex(Context context, int index) {
        get(context).edit().putInt(PHOTO_SIZE_INDEX, index).apply();
    }

    /**
     * Gives the empty default until a photo is saved; PhotoSaver stores the absolute path of each
     * file it writes.
     */
    public static String getLastPhotoPath(Context context) {
        return get(context).getString(LAST_PHOTO_PATH, "");
    }

    public static void setLastPhotoPath(Context context, String path) {
        get(context).edit().putString(LAST_PHOTO_PATH, path).apply();
    }

    public static boolean isRated(Context context) {
        return get(context).getBoolean(RATED, false);
    }

    /**
     * Writes the same key that isRated reads; true makes the tests expect a plain exit warning on
     * back, with no rating dialog.
     */
    public static void setRateDialogShown(Context context, boolean rated) {
        get(context).edit().putBoolean(RATED, rated).apply();
    }
}
