/*
 * Receiving end of CaptionLoader's background loads. The view's tag is the handshake: it is set to
 * the path before loading and compared when the photo arrives.
 */
package com.mivorio.dev660523.app797063;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded photo to its view, unless the view has since been bound to another path: it waits
 * for this path only while its tag holds it.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later result for the same path is
            // dropped.
            imageView.setTag(null);
        }
    }
}
