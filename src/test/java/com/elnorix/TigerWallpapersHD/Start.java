/*
 * Starts the launcher screen as the other tests do, waits for the thumbnails, draws the decor view
 * into a bitmap and prints a one-line summary.
 */
package com.elnorix.TigerWallpapersHD;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the launcher does, on a phone-sized screen, and writes what it shows to
 * target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    /**
     * Native graphics mode makes drawing produce real pixels; at xxhdpi the 360 × 640 dp screen is
     * 1080 × 1920 px.
     */
    @Test
    public void start() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) AppLauncher.startFromLauncher();
        int thumbnails = AppLauncher.awaitThumbnails(activity).size();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and opening fails if target does not
        // exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + ", title \"" + activity.getSupportActionBar().getTitle() + "\", "
                + thumbnails + " thumbnails shown; screenshot in target/start.png");
    }
}
