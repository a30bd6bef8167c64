package com.mivorio.dev660523.app797063;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    /**
     * Applies custom configuration
     *
     * @param builder The {@link GlideBuilder} used to construct Glide for
     *                this application.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 stores each pixel in four bytes, keeping full colour and alpha precision.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
