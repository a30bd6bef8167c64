/*
 * Sizes an ImageView so its box follows the drawable's intrinsic proportions. The constructor
 * reads a mode bit set, two scale factors and an optional ancestor id from XML attributes once.
 * onMeasure takes the space the parent offers minus padding, may cap it by a scaled size of the
 * named ancestor, and then derives the free dimension from the drawable's width-to-height ratio
 * before passing exact specs to ImageView. Without a drawable, or with a zero intrinsic size on
 * the axis in use, ordinary ImageView measuring applies.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Set together, these fit the drawable inside both dimensions; set alone, each fixes one axis
     * and computes the other.
     */
    private final boolean useWidthRatio, useHeightRatio;
    /**
     * Fractions of the ancestor's size used as a cap; both default to 1.0.
     */
    private final double widthRatio, heightRatio;
    private final int ratioParentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so theme values fill in attributes
        // missing from the XML.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The mode is a bit set: 0x01 derives the size from the width, 0x02 from the height,
        // and both together fit the drawable inside the box.
        useWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x01) == 0x01;
        useHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x02) == 0x02;
        // NO_ID means no ancestor cap; onMeasure skips the ancestor search.
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, View.NO_ID);
        // If both ratios stay at 1.0, onMeasure skips the ancestor cap even when an ancestor id is
        // set.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // All values must be read before the TypedArray is recycled.
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int paddingW = getPaddingLeft() + getPaddingRight();
        final int paddingH = getPaddingTop() + getPaddingBottom();

        // Available content size, excluding padding, taken from the spec size whatever its mode.
        double w = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double h = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        if (ratioParentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Walks up the parent chain until a view with the id is found or getParent returns
            // null.
            View v1 = (View)getParent();
            while (v1 != null) {
                if (v1.getId() == ratioParentId) {
                    // found the parent
                    ViewGroup.LayoutParams lp = v1.getLayoutParams();
                    double fw = 0;
                    double fh = 0;
                    if (lp != null) {
                        // Positive fixed widths are scaled directly. MATCH_PARENT and WRAP_CONTENT
                        // are negative and 0 is excluded, so those fall back to the ancestor's
                        // last measured width. Example: lp.width 400, widthRatio 0.5 and padding
                        // 20 give a cap of 180.
                        fw = lp.width;
                        if (fw > 0)
                            fw *= widthRatio;
                        else {
                            fw = v1.getMeasuredWidth();
                            fw *= widthRatio;
                        }
                        fw -= paddingW;
                        fh = lp.height;
                        if (fh > 0)
                            fh *= heightRatio;
                        else {
                            fh = v1.getMeasuredHeight();
                            fh *= heightRatio;
                        }
                        fh -= paddingH;
                        // The cap can only shrink w and h. A non-positive cap, such as one from an
                        // ancestor not yet measured, is ignored.
                        if (fw > 0 && w > fw)
                            w = fw;
                        if (fh > 0 && h > fh)
                            h = fh;
                    }
                    // Only the nearest matching ancestor is used.
                    break;
                }
                else
                    v1 = (View)v1.getParent();
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            if (useWidthRatio && useHeightRatio) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if (iw > 0 && ih > 0) {
                    // In fit mode the smaller scale factor keeps both sides within w by h.
                    // Example: w 300, h 200 and a 100x100 drawable give wr 3, hr 2 and ratio 2, so
                    // 200x200 plus padding, both EXACTLY.
                    final double wr = Math.abs(w / iw);
                    final double hr = Math.abs(h / ih);
                    final double ratio = Math.min(wr, hr);
                    // Adding 0.5 before the int cast rounds to the nearest pixel. Padding is added
                    // back because w and h excluded it.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (ratio*iw+0.5) + paddingW, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (ratio*ih+0.5) + paddingH, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useWidthRatio) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if (iw > 0) {
                    // The width spec passes through unchanged, and the height is the drawable
                    // height scaled by w/iw. For example, w 300 and a 150x100 drawable give height
                    // 200 plus padding. A capped w changes this height but not the width spec.
                    final double ratio = w/iw;
                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (ratio*ih+0.5) + paddingH, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useHeightRatio) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if (ih > 0) {
                    // Mirror of the width case: the height spec passes through, and the width is
                    // iw*h/ih, rounded, plus padding.
                    final double ratio = h/ih;
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (iw*ratio+0.5) + paddingW, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
