/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers long-press actions to set a photo as wallpaper or share it. onCreate sizes square grid
 * cells from the display and attaches PhotoIndexAdapter, whose view holders report taps to
 * onItemClick and build the context menu that onContextItemSelected reads back. A wallpaper
 * request first checks the storage write permission and keeps the position in pendingPosition, so
 * onRequestPermissionsResult can resume it. setWallpaper then either streams the asset straight to
 * WallpaperManager or copies it into the Pictures folder, registers it in the media store and
 * hands it to a chooser. wallpaperPending is raised before a direct set and cleared by
 * WallpaperChangeReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.elnorix.TigerWallpapersHD;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery66255 extends AndromoActivity implements OnItemClickListener {

    /**
     * Computed once when the class loads, so the license result holds for the whole process; it
     * gates the wallpaper menu entry, the context menu listener and both wallpaper paths.
     */
    static private boolean wallpaperEnabled = !LicenseChecker.isRestricted();

    /**
     * Together with wallpaperEnabled it decides whether view holders register a context menu at
     * all.
     */
    static private boolean shareEnabled = true;

    /**
     * Shared by all instances; only isParentReachable uses it, to test whether the "material"
     * theme is active.
     */
    static private AndromoActivity.ThemeHelper appHelper = new AndromoActivity.ThemeHelper();

    /**
     * -1 means not loaded yet; onCreate reads the value from PreferenceHelper only in that case.
     */
    int colorIndex = -1;

    /**
     * Set to 2 before storage permission is requested, so onRequestPermissionsResult can match the
     * reply to the wallpaper action.
     */
    int permissionRequestCode;

    private int lastSelectedIndex = -1;

    /**
     * True while a direct WallpaperManager set is in flight, so the change receiver shows its
     * success toast only for changes this screen started.
     */
    private boolean wallpaperPending = false;

    /**
     * One instance is kept so that onCreate and onDestroy register and unregister the same
     * receiver object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Side length in pixels of each square thumbnail, worked out in onCreate and passed to the
     * adapter.
     */
    private int columnWidth = 0;

    private int columnCount = 0;

    /**
     * 1 gives a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    PhotoIndexAdapter adapter;

    // Copies the asset at the given position into the public Pictures folder and returns its file
    // URI, or null when the copy fails.
    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        // Stays null unless a destination path is built and the copy succeeds, so every early exit
        // returns null.
        Uri imageUri = null;
        String pathInAssets = getAssetPath(position);
        // getAssetPath returns an empty path when no file is listed for the position.
        if (pathInAssets != "") {
            Uri apkUri = Uri.parse(pathInAssets);
            if (apkUri != null) {
                String fileName = apkUri.getLastPathSegment();
                // The extension keeps its dot, so "tiger.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper copies are named "wallpaper" plus the original extension, so repeated
                // sets give wallpaper.jpg, wallpaper1.jpg and so on through uniqueFileName.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File outputFile = null;
                File outputDir;
                // getExternalStoragePublicDirectory exists from Froyo on; older releases build the
                // same Pictures subfolder from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Tiger Wallpapers HD..");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Tiger Wallpapers HD..");
                }
                // If the folder cannot be created, opening the output file later throws an
                // IOException and the catch below returns null.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String destinationPath = outputDir.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFileName(destinationPath, fileName, extension);
                }
                if (destinationPath != null) {
                    imageUri = Uri.parse(destinationPath);
                    if (imageUri != null) {
                        outputFile = new File(imageUri.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException and the method returns null.
                        copyAssetToFile(getResources().getAssets().openFd(pathInAssets), outputFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageUri = null;
                    }
                }
            }
        }
        return imageUri;
    }

    // Looks up the media store entry for the file, inserting one if it does not exist yet.
    private static Uri insertImageIntoMediaStore(Context context, File imageFile) {
        // The DATA column holds the absolute file path, so the lookup matches on that path.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(rowId));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A row is only inserted for a file that exists on disk; otherwise null is returned, which
        // the caller treats as failure.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    // Appends a counter to the name until no file with that name exists in the folder.
    private static String uniqueFileName(String pathToAppend, String nameToUse, String extension) {
        int num = 0;
        String finalName = nameToUse + extension;
        File outputFile = new File(pathToAppend, finalName);
        while (outputFile.exists()) {
            num++;
            finalName = nameToUse + num + extension;
            outputFile = new File(pathToAppend, finalName);
        }
        return "file://" + pathToAppend + File.separator + finalName;
    }

    /**
     * Copies the asset bytes into targetFile in 8 KB chunks, logging and rethrowing any
     * IOException so the caller can give up and return null.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor,
                                           File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int len = 0;
            // read returns -1 at end of stream, and only the len bytes actually read are written.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last bytes to the file, so a failure
            // while closing is rethrown as well.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to a full-size asset path: entry "a.jpg" at position 0 gives
     * "Gallery66255/gallery_0/a.jpg". Positions come from the adapter's thumbnail array, so
     * photo_files needs entries at the same positions in the same order.
     */
    private String getAssetPath(int position) {
        String pathInAssets = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery66255_photo_files);
        if (photoFiles[position] != "") {
            pathInAssets = "Gallery66255/gallery_0" + "/" + photoFiles[position];
        }
        return pathInAssets;
    }

    /**
     * Does nothing when wallpaper use is disabled.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // From Gingerbread on, or when WallpaperSupport says so, the image goes through the
            // chooser; the direct stream path runs only on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired()) {
                setWallpaperViaChooser(position);
            } else {
                String pathInAssets = getAssetPath(position);
                if (pathInAssets != "") {
                    try {
                        // Raised before setStream so the change broadcast, whenever it arrives,
                        // finds it true and shows the toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(pathInAssets);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies into public Pictures and so needs storage write access, which onContextItemSelected
     * checks before calling here.
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {
            String pathInAssets = getAssetPath(position);
            if (pathInAssets != "") {
                // wallpaperEnabled is true at this point, so the copy is named "wallpaper".
                Uri copiedUri = copyAssetToPictures(position, wallpaperEnabled);
                // A failed copy skips the media store step, and a null photoUri ends the method
                // without starting anything.
                Uri photoUri = copiedUri == null ? null
                        : insertImageIntoMediaStore(this, new File(copiedUri.getPath()));
                if (photoUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser open the media store
                    // entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(
                            R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can handle the chooser, WallpaperSupport's fallback is
                        // shown if it offers one.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            // No app handles the chooser, so set the wallpaper directly.
                            try {
                                if (pathInAssets != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(pathInAssets);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(inputStream);
                                        inputStream.close();
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int index) {
        try {
            Class<?> contentActivityClass = Class.forName("com.elnorix.TigerWallpapersHD.Gallery66255_Content");
            Intent intent = new Intent(this, contentActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery66255_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent screen is offered only when the "material" theme is active.
        return appHelper.isThemeActive(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id picks the action (1 wallpaper,
        // 3 share), as set in onCreateContextMenu. A holder that is not bound gives NO_POSITION.
        int index = item.getItemId();
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Request code and position are recorded before any prompt, because the
                        // permission reply arrives later in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingPosition = index;
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                                != PackageManager.PERMISSION_GRANTED) {
                            // True after an earlier denial; a dialog explains the need first and
                            // only its OK button sends the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String msg = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionListener =
                                        new DialogInterface.OnClickListener() {
                                            public final void onClick(DialogInterface dialog, int which) {
                                                switch (which){
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        ActivityCompat.requestPermissions(Gallery66255.this,
                                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                                                permissionRequestCode);
                                                        break;
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        break;
                                                }
                                            }
                                        };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, permissionListener)
                                        .setNegativeButton(android.R.string.cancel, permissionListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new
                                        String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                        permissionRequestCode);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set at once.
                            setWallpaper(pendingPosition);
                        }
                        return true;
                    }
                }
                case 2: {
                    return true;
                }
                // The share stream is a content URI under the app's FileAssetProvider authority
                // with the asset path appended, so the asset is shared without copying it to
                // storage.
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent("android.intent.action.SEND");
                            // The MIME type is always image/jpeg, whatever the file's extension.
                            shareIntent.setType("image/jpeg");
                            String path = getAssetPath(index);
                            if (path != "") {
                                shareIntent.putExtra("android.intent.extra.STREAM",
                                        Uri.parse("content://com.elnorix.TigerWallpapersHD.provider.FileAssetProvider/"
                                                .concat(path)));
                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                // No listed file for this position, so nothing is started.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    // Returns true even when nothing was shared, so the menu item counts as
                    // handled.
                    return true;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter iFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, iFilter);
        // Loaded only on the first onCreate of this instance.
        if (colorIndex == -1) {
            colorIndex = PreferenceHelper.getColorIndex(this);
        }
        setToolbarTitle(R.string.Gallery66255_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Size the grid cells so that at least three fit across the shorter screen side.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1000x1600 display gives min(333, 533) = 333; 1000 / 333 = 3 columns, but
            // 3 < 3.003 so the count rises to 4 and the width becomes 1000 / 4 = 250. On 1080x1920
            // the count stays 3 at 360 pixels.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up when the width does not divide evenly, so cells shrink to
            // fill the row rather than leave a gap.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            // Recomputed after rounding so the columns together span the display width.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The same columnWidth is used as both width and height of every thumbnail.
            adapter = new PhotoIndexAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdBannerLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBannerLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Position waiting for a permission reply; set in onContextItemSelected and read in
     * onRequestPermissionsResult.
     */
    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, as when the request is interrupted, or a denial leaves
                // the wallpaper unset.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds thumbnail asset paths to square image views, loading drawables through the shared
     * ImageCache and forwarding taps to the click listener.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;

        Resources res;

        int photoIndexArrayRes = R.array.Gallery66255_photo_index_files;

        String[] photoFiles;

        private final LayoutInflater inflater;

        private OnItemClickListener clickListener;

        private int imageSize;

        public PhotoIndexAdapter(Context context, int imageSize, OnItemClickListener
                clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.res = context.getResources();
            // The thumbnail list sets the item count, so its length decides how many grid cells
            // exist.
            this.photoFiles = res.getStringArray(photoIndexArrayRes);
            this.imageSize = imageSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails come from the photo_index_files array under the same asset folder
                // that getAssetPath uses for full images.
                String path = "Gallery66255/gallery_0" + "/" + photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, path);
                // The tag records which path the view is waiting for; it is cleared when a cached
                // drawable is set at once.
                viewHolder.thumbnail.setTag(path);
                // A cached drawable is shown at once; otherwise the callback fills the view later.
                BitmapDrawable thumbnail = imageCache.getDrawable(path, imageLoadCallback);
                if (thumbnail != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnail);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, imageSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnItemClickListener clickListener;

            public PhotoViewHolder(View itemView, int imageSize, OnItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is registered only when at least one of the two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes every thumbnail a square of imageSize pixels.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is stored as the menu item id; NO_POSITION for an unbound
                // holder is rejected in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes started by this screen's direct set produce the toast, and the flag is
            // cleared so a later change by another app shows nothing.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
