/*
 * Stand-in for the ad network's banner, which is not rebuilt here: it shows no ad and leaves the
 * ad layout empty.
 */
package com.mivorio.dev660523.app797063;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout layout, AdConfig.AdSize size) {
    }

    public static void onContentCreated() {
    }
}
