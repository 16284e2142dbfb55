/*
 * Process-wide cache of decoded assets: getDrawable answers a hit at once, and on a miss queues a
 * decode on one background thread that stores the drawable and posts it to the caller's
 * ImageLoadCallback on the main thread.
 */
package com.elnorix.TigerWallpapersHD;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes assets off the main thread and keeps the drawables for later binds. */
public final class ImageCache {

    private static ImageCache instance;

    /**
     * LruCache's default sizeOf counts 1 per entry, so the limit is 64 drawables whatever their
     * pixel size; the least recently used goes first.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(64);

    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Resources resources;

    private ImageCache(Context context) {
        // The application context's resources are kept, so the singleton does not hold the first
        // caller's activity; later contexts are ignored.
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /** Returns the cached drawable, or null after starting a load that ends in the callback. */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    // BitmapFactory gives null for data it cannot decode, and that empty drawable
                    // is still cached and delivered.
                    final BitmapDrawable drawable =
                            new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    drawables.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // On a failed open nothing is cached and the callback never runs; the next
                    // call tries again.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
