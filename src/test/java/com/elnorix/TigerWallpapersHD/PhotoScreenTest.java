/*
 * End-to-end check of the photo screen: tapping the second thumbnail records an intent with
 * index_position 1, the screen built from that intent shows tiger_2.jpg, and Up heads back to
 * Gallery66255 with CLEAR_TOP while the photo screen finishes.
 */
package com.elnorix.TigerWallpapersHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    @Test
    public void tapOpensThatPhotoAndUpReturnsToTheGallery() throws Exception {
        Activity gallery = AppLauncher.startFromLauncher();
        ((android.view.View) AppLauncher.awaitThumbnails(gallery).get(1).getParent()).performClick();
        // The tap goes to the thumbnail's parent; Robolectric only records started activities, so
        // the test builds the photo screen itself from this intent.
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("index_position", -1));

        Activity photoScreen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) photoScreen.findViewById(R.id.photo)).getDrawable()).getBitmap();
        try (InputStream in = photoScreen.getAssets().open("Gallery66255/gallery_0/tiger_2.jpg")) {
            // One pixel at (10, 10) is compared, so the photo must be at least 11 pixels on each
            // side.
            assertEquals(BitmapFactory.decodeStream(in).getPixel(10, 10), shown.getPixel(10, 10));
        }

        // The home item reaches AndromoActivity's onOptionsItemSelected.
        shadowOf(photoScreen).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(photoScreen).getNextStartedActivity();
        assertEquals(Gallery66255.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(photoScreen.isFinishing());
    }
}
