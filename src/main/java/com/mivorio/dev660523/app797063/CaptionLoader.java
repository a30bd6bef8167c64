/*
 * Keeps one process-wide loader that decodes asset photos through Glide into BitmapDrawables and
 * holds the most recent ones by asset path. load() answers at once from the cache when it can. On
 * a miss it returns null, and the Glide target later stores the drawable and passes it to the
 * ImageLoadCallback, which decides whether its view still wants it. Callers must set the drawable
 * themselves on a non-null return, because the callback runs only after a miss.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the app's photos from its assets through Glide and keeps the most recent ones.
 */
public class CaptionLoader {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static CaptionLoader instance;

    private final Context context;
    /**
     * With no size override each entry weighs 1, so the cache holds 16 drawables and the 17th
     * distinct path evicts the least recently used.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(16);

    private CaptionLoader(Context context) {
        // Holding the application context keeps the singleton from pinning whichever activity
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads asking at once cannot build two loaders; the context passed on
     * later calls is ignored.
     */
    public static synchronized CaptionLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionLoader(context);
        }
        return instance;
    }

    /**
     * The drawable already held for this asset path, else null: the asset then loads in the
     * background and the callback gets it.
     */
    public BitmapDrawable load(final String path, final ImageLoadCallback callback) {
        // A hit also marks the path as the most recently used.
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Paths are relative to the assets folder, for example
            // Gallery151293/gallery_797063_660523_151293/photo_01.jpg.
            Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                            // Stored before the callback runs, so a load of the same path made
                            // from inside the callback already hits.
                            cache.put(path, loaded);
                            callback.onLoaded(loaded);
                        }
                    });
        }
        return drawable;
    }
}
