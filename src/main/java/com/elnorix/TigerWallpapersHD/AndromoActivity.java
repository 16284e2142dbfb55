/*
 * Base for the app's screens: onCreate runs the subclass's setContentView hook, then shows the Up
 * arrow when an action bar exists and isParentReachable says so. Pressing Up starts the first
 * class in getParentClassNamesArray with CLEAR_TOP and finishes this screen. The abstract methods
 * supply each screen's answers.
 */
package com.elnorix.TigerWallpapersHD;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. A screen sets its layout in {@link #setContentView()}, which runs
 * inside onCreate, so its views can be looked up right after super.onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar gives null here, and then no Up arrow is shown.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                // Only entry 0 is used; an empty array throws ArrayIndexOutOfBoundsException,
                // which the catch below does not take.
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // With CLEAR_TOP, if the parent is already in the task, the screens above it are
                // closed instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntentLauncher.launch(this, intent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
            }
        }
        // Reached for any other item, when Up is not allowed, or when the parent class cannot be
        // loaded.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleRes) {
        ActionBar actionBar = getSupportActionBar();
        // The title is dropped silently when the toolbar is off or there is no action bar.
        if (isToolbarEnabled() && actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }

    public void onDelayedAdLoad() {
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    public static class ThemeHelper {

        /** Whether the application's theme, as the manifest sets it, carries the given name. */
        public boolean isThemeActive(Context context, String themeName) {
            return context.getResources().getResourceEntryName(context.getApplicationInfo().theme)
                    .toLowerCase().contains(themeName.toLowerCase());
        }
    }
}
