/*
 * Test helper: startFromLauncher builds whatever activity the manifest marks as the launcher
 * entry, and awaitThumbnails then polls that activity's grid, running the main looper each pass so
 * ImageCache's posted callbacks can land.
 */
package com.elnorix.TigerWallpapersHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and waits for the gallery's thumbnails. */
final class AppLauncher {

    static Activity startFromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which fails on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(activity, launch).setup().get();
    }

    /** The bound thumbnails, once each shows its image (or after five seconds). */
    static List<ImageView> awaitThumbnails(Activity gallery) throws InterruptedException {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        List<ImageView> thumbnails = new ArrayList<>();
        // 500 passes with 10 ms sleeps give the five seconds; on timeout the current list is
        // returned for the caller's asserts to judge.
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            thumbnails.clear();
            // An empty grid never counts as loaded.
            boolean loaded = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
                thumbnails.add(thumbnail);
                loaded &= thumbnail.getDrawable() != null;
            }
            if (loaded) {
                break;
            }
            Thread.sleep(10);
        }
        return thumbnails;
    }
}
