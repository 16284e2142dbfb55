/*
 * Answers by API level whether the wallpaper picker must be used, and opens it.
 */
package com.elnorix.TigerWallpapersHD;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Devices below API 5 have no WallpaperManager to stream into; they use the system's picker. */
public final class WallpaperSupport {

    public static boolean isChooserRequired() {
        // ECLAIR is API 5, so on API 5 and later both this and hasFallback return false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    public static boolean hasFallback() {
        return isChooserRequired();
    }

    public static void showFallback(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
