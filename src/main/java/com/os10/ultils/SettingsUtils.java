/*
 * Reads the flash mode string stored under flash_mode in the default shared preferences, the same
 * file Preferences uses; when nothing is stored, flash is auto.
 */
package com.os10.ultils;

import android.content.Context;
import android.hardware.Camera;
import android.preference.PreferenceManager;

/**
 * Camera settings read from the app's shared preferences.
 */
public class SettingsUtils {

    /**
     * @return the stored flash mode, {@link Camera.Parameters#FLASH_MODE_AUTO} when none is stored
     */
    public static String getFlashMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("flash_mode", Camera.Parameters.FLASH_MODE_AUTO);
    }
}
