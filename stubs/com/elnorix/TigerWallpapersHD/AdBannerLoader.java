/*
 * Stand-in for the ad network: no ad is served, so the banner area stays empty.
 */
package com.elnorix.TigerWallpapersHD;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
