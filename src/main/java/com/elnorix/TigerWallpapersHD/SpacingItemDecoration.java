/*
 * Gives every grid cell the same inset on all four sides.
 */
package com.elnorix.TigerWallpapersHD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the given space, in dp, between grid cells: half of it on each side of a cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public SpacingItemDecoration(Context context, float spaceDp) {
        // At 8 dp and density 3 this is round(8 × 3 / 2) = 12 px a side, so neighbours sit 24 px
        // apart while the outer edge gets 12.
        halfSpace = Math.round(spaceDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
