/*
 * Robolectric tests of the gallery reached from the launcher: its title, no Up arrow, a grid with
 * one loaded thumbnail per index file, the column count and cell width on two screen sizes, and
 * ImageLoadCallback's rule for late images.
 */
package com.elnorix.TigerWallpapersHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void launcherOpensGalleryWithAThumbnailForEachPhoto() throws Exception {
        AppCompatActivity gallery = (AppCompatActivity) AppLauncher.startFromLauncher();
        assertEquals(Gallery66255.class, gallery.getClass());
        assertEquals("Tiger Wallpapers HD", gallery.getSupportActionBar().getTitle());
        // The app's theme is not a material one, so the gallery shows no Up button.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(GridLayoutManager.class, grid.getLayoutManager().getClass());
        List<ImageView> thumbnails = AppLauncher.awaitThumbnails(gallery);
        // awaitThumbnails sees only children the grid has laid out, so this holds only while every
        // thumbnail fits on the default screen.
        assertEquals(gallery.getResources().getStringArray(R.array.Gallery66255_photo_index_files).length,
                thumbnails.size());
        for (ImageView thumbnail : thumbnails) {
            assertNotNull(thumbnail.getDrawable());
        }
    }

    /**
     * At mdpi one dp is one pixel, so 1000 dp across four columns gives cells of 250 px.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    public void columnsAreRoundedUpToFillTheWidth() throws Exception {
        assertColumns(4, 250);
    }

    /**
     * Here 1080 dp across three columns gives cells of 360 px.
     */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void columnsDivideAnExactWidth() throws Exception {
        assertColumns(3, 360);
    }

    private static void assertColumns(int count, int width) throws Exception {
        Gallery66255 gallery = (Gallery66255) AppLauncher.startFromLauncher();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(count, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Only the first thumbnail's layout width is checked, in pixels.
        assertEquals(width, AppLauncher.awaitThumbnails(gallery).get(0).getLayoutParams().width);
    }

    @Test
    public void aLateImageLeavesAViewThatWasRebound() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A 1 × 1 bitmap is enough, because only the drawable's identity is checked.
        BitmapDrawable late = new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The tag says the view is now bound to tiger_2, so the callback for tiger_1 below arrives
        // late and must be ignored.
        view.setTag("Gallery66255/gallery_0/tiger_2.jpg");
        new ImageLoadCallback(view, "Gallery66255/gallery_0/tiger_1.jpg").onImageLoaded(late);
        assertNull(view.getDrawable());
        // The matching path applies the drawable and clears the tag.
        new ImageLoadCallback(view, "Gallery66255/gallery_0/tiger_2.jpg").onImageLoaded(late);
        assertSame(late, view.getDrawable());
        assertNull(view.getTag());
    }
}
