/*
 * Reads the color_index value from the app's default shared preferences, giving 0 when none has
 * been stored.
 */
package com.elnorix.TigerWallpapersHD;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceHelper {

    private static final String COLOR_INDEX = "color_index";

    public static int getColorIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(COLOR_INDEX, 0);
    }
}
