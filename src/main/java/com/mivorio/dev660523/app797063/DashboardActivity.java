/*
 * Base screen for dashboard-style activities; subclasses choose behavior through hidesActionBar
 * and hasContentAd. On create it either hides the support action bar or finds this activity's
 * position in getActivityClasses. It then may load a content ad into the layout's ad container,
 * and always reports content creation to AdBanner. The options menu adds a share action; other
 * items go to OptionsMenuHandler before the default handling.
 */
package com.mivorio.dev660523.app797063;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView contentImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hidesActionBar()) {
            final ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null)
                actionBar.hide();
        } else {
            // The lookup runs only while selectedIndex still holds -1, so a value set earlier is
            // kept.
            if (selectedIndex == -1) {
                final String[] classNames = getActivityClasses();
                selectedIndex = -1;
                String className = this.getClass().getName();
                // Entries are names relative to the package, so each gets the package name and a
                // dot before it is compared with the runtime class name. With no match the index
                // stays -1.
                String formattedClass = this.getPackageName() + ".";
                for (int x = 0, xe = classNames.length; x < xe; x++) {
                    if (className.equals(formattedClass + classNames[x])) {
                        selectedIndex = x;
                        break;
                    }
                }
            }
        }
        // When this returns true, the layout must already be set and contain R.id.contentAdLayout.
        if (hasContentAd()) {
            final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
            AdBanner.load(this, contentAdLayout, AdConfig.AdSize.CONTENT);
        }
        // Runs whether or not an ad was loaded.
        AdBanner.onContentCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawables stops the view from referencing them after the activity is gone.
        if (contentImage != null) {
            contentImage.setImageDrawable(null);
            contentImage.setBackgroundDrawable(null);
            contentImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //region Options Menu
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        android.view.MenuInflater inflater = this.getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the XML menu is inflated, always shown in the action bar with the
        // share icon.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Share is consumed here, so the shared handler never sees it.
        if (id == R.id.share) {
            startActivity(DeviceCapabilities.createShareIntent(this));
            return true;
        }

        // The superclass sees the item only when OptionsMenuHandler returns false.
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean hidesActionBar();
    //endregion

    protected abstract boolean hasContentAd();

    /**
     * -1 means not found or not yet computed. The field is package-private, so classes in the
     * package can read or preset it.
     */
    int selectedIndex = -1;

}
