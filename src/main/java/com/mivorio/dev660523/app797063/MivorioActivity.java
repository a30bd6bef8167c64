/*
 * Abstract base that every screen derives from. Subclasses supply the section list, title, layout
 * and screen name, and initActivity runs them in a fixed order. onResume reloads ads only when a
 * screen both enables ads and has not disabled them; both hooks default to false, so by default
 * nothing reloads.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. A screen calls initActivity() once it is created; after it, the screen's
 * layout is set and its title shown.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected void initActivity() {
        // A content screen's theme takes the detail style before the layout is inflated.
        if (isContentActivity()) {
            getTheme().applyStyle(getDetailStyle(), true);
        }
        // Views exist only after this call, so a subclass looks them up after initActivity
        // returns, as MivorioRecyclerActivity does.
        setupLayout();
        setTitle(getTitleText());
    }

    /**
     * The app's sections, by class name within the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getTitleText();

    protected abstract void setupLayout();

    protected abstract String getScreenName();

    protected boolean isContentActivity() {
        return false;
    }

    protected int getDetailStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    protected boolean isAdsDisabled() {
        return false;
    }

    /**
     * Reloads this screen's ads; screens that show one load it again here.
     */
    public void refreshAds() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAdEnabled() && !isAdsDisabled()) {
            refreshAds();
        }
    }

    public static class AdHelper {
        /**
         * A screen shows ads unless its ad type is "none".
         */
        public boolean shouldShowAd(Context context, String adType) {
            // Any other value, null included, shows ads, since "none".equals(null) is false.
            return !"none".equals(adType);
        }
    }
}
