/*
 * A ViewPager that also carries activeItem, a field that classes in the package read and write
 * directly.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * The page item the user is acting on; cleared when another page is selected.
     */
    Object activeItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
