package com.mivorio.dev660523.app797063;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    /**
     * Applies custom configuration
     *
     * @param builder The {@link GlideBuilder} used to construct Glide for
     *                this application.
     */
    @Override
    public final void a(GlideBuilder builder) {
        // ARGB_8888 stores each pixel in four bytes, keeping full colour and alpha precision.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
