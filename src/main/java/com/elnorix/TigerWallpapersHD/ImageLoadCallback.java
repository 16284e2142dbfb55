/*
 * ImageCache calls onImageLoaded on the main thread, and comparing the requested path with the
 * view's tag decides whether the drawable lands.
 */
package com.elnorix.TigerWallpapersHD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded image on its view, unless the view has since been bound to another path. */
public class ImageLoadCallback {

    private final ImageView view;

    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag makes a second delivery for the same path a no-op.
            view.setTag(null);
        }
    }
}
