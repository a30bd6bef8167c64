/*
 * Grid layout manager that can raise its column count so columns stay near a target width. On
 * attach it keeps a weak reference to the RecyclerView and recomputes the span from the view width
 * and the screen width, starting from the last span set. If the view has no width yet, a one-shot
 * global layout listener repeats the computation after layout. Detaching clears the reference, so
 * later computations return the base unchanged.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Updated by every setSpanCount call, including this class's own calls, so each recomputation
     * starts from the last chosen span.
     */
    protected int spanCount;

    /**
     * Weak, so the manager does not keep a detached RecyclerView alive; it is refilled on each
     * attach.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(final Context context, int spanCount) {
        super(context, spanCount);
    }

    //region Public Methods
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = new WeakReference<>(view);

        // Must run after the reference is stored, because computeSpanCount reads the view through
        // it.
        setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(
            final RecyclerView view,
            final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        this.recyclerView = new WeakReference<>(null);
    }
    //endregion

    //region Helper Methods
    protected final int computeSpanCount(final int defaultSpan) {

        final RecyclerView rv = recyclerView.get();
        if (rv == null)
            return defaultSpan;

        if (rv.getWidth() == 0) {
            // not laid out yet; recompute once the width is known
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutSpanUpdater(rv));
            return defaultSpan;
        } else {
            final Context ctx = rv.getContext();
            if (DeviceUtils.useColumnFitting(ctx)) {
                // pick the span whose column width is closest to the ideal width
                int idealWidth = (int) ((double) DeviceUtils.getScreenWidth(ctx) / defaultSpan);
                int minSpanDiff = Integer.MAX_VALUE;
                int retval = defaultSpan;
                int lastSpanDiff = Integer.MAX_VALUE;
                for (int x = 0; x < 9; x++) {
                    int span = defaultSpan + x;
                    int desiredWidth = rv.getWidth() / span;
                    int spanDiff = Math.abs(desiredWidth - idealWidth);
                    if (spanDiff < minSpanDiff) {
                        retval = span;
                        minSpanDiff = spanDiff;
                    } else if (spanDiff > lastSpanDiff)
                        break;
                    lastSpanDiff = spanDiff;
                }
                return retval;
            } else {
                // Without column fitting the base span is kept.
                return defaultSpan;
            }
        }
    }
    //endregion

    //region Nested Classes
    protected final class GlobalLayoutSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Holds the view only until the first layout pass, when the listener removes itself.
         */
        private RecyclerView recyclerView;

        public GlobalLayoutSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removing the listener first makes it run once. The pre-Jelly Bean method is the
            // older name for the same removal.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            // computeSpanCount reads the outer weak reference, not this field, so after detach it
            // returns the base span.
            manager.setSpanCount(computeSpanCount(spanCount));
        }
    }
    //endregion
}
