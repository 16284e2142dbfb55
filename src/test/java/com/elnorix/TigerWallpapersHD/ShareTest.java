/*
 * Checks the gallery's long-press menu: a bound item offers only Share, which starts a chooser
 * around ACTION_SEND whose stream URI reads back the photo's exact bytes; an unbound item and a
 * wallpaper-group choice start nothing.
 */
package com.elnorix.TigerWallpapersHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareHandsTheChosenAppThatPhotosBytes() throws Exception {
        Activity gallery = AppLauncher.startFromLauncher();
        // The third thumbnail maps to tiger_3.jpg, the asset compared below.
        ContextMenu menu = contextMenuOf((View) AppLauncher.awaitThumbnails(gallery).get(2).getParent(), gallery);
        assertEquals(1, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle());

        assertTrue(gallery.onContextItemSelected(menu.getItem(0)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
             InputStream photo = gallery.getAssets().open("Gallery66255/gallery_0/tiger_3.jpg")) {
            assertArrayEquals(photo.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void itemsThatCannotActStartNothing() throws Exception {
        Activity gallery = AppLauncher.startFromLauncher();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // A holder that is created but never bound has no adapter position, and the menu item's id
        // carries that NO_POSITION.
        RecyclerView.ViewHolder unbound = grid.getAdapter().onCreateViewHolder(grid, 0);
        ContextMenu menu = contextMenuOf(unbound.itemView, gallery);
        assertEquals(RecyclerView.NO_POSITION, menu.getItem(0).getItemId());
        // Its result is not checked; the null next-started activity below shows it launched
        // nothing.
        gallery.onContextItemSelected(menu.getItem(0));

        // The wallpaper group, while the licence refuses.
        assertTrue(gallery.onContextItemSelected(menu.add(1, 0, 0, "wallpaper")));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNull(shadowOf(gallery).getLastRequestedPermission());
    }

    private static ContextMenu contextMenuOf(View itemView, Activity gallery) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // createContextMenu lets the view and its listener fill the builder with the items a real
        // long press would show.
        itemView.createContextMenu(menu);
        return menu;
    }
}
