/*
 * Gives every item in a RecyclerView the same inset on all four sides, so two neighbours together
 * show the full gap.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a gap of the given size in dp around each item, half on each side.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public ItemSpacingDecoration(Context context, float dp) {
        // Converted to pixels, halved, then truncated: 8 dp at xhdpi is 16 px, which gives 8 px
        // per side and 16 px between two items.
        half = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
