/*
 * Photo screen: onCreate takes the index_position extra, looks up that file name in
 * Gallery66255_photo_files, and decodes the asset from the gallery_0 folder into the photo view.
 * Up goes to the first class in activity_000_classes.
 */
package com.elnorix.TigerWallpapersHD;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the photo that the gallery passes as index_position, as large as the screen allows. */
public class Gallery66255_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery66255_activity_title);
        // A missing extra gives 0, the first photo; an index outside the array throws, since only
        // IOException is caught.
        int index = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery66255_photo_files);
        // For index 1, whose entry is tiger_2.jpg, the path is Gallery66255/gallery_0/tiger_2.jpg;
        // the stream closes after decoding.
        try (InputStream in = getAssets().open("Gallery66255/gallery_0" + "/" + photoFiles[index])) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // On a failed open the view keeps whatever the layout gave it.
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery66255_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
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
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }
}
