/*
 * Dashboard screen whose adapter turns each entry of the section list into a plain text tile.
 * Binding builds an explicit intent from the app's package name and the entry, labels the tile
 * from that activity's manifest entry, and hands the intent to Navigator on a tap. The action bar
 * stays shown and the screen reports content ads through the hooks it overrides.
 */
package com.mivorio.dev660523.app797063;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: one tile per section of R.array.activity_000_classes, labelled with that screen's
 * title; a tap opens the screen.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean hidesActionBar() {
        return false;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Read once when the adapter is built, so the item count and binding always work on
            // the same list.
            private final String[] classNames = getActivityClasses();

            @Override
            public int getItemCount() {
                return classNames.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tile = new TextView(parent.getContext());
                // The height is 240 pixels, not dp; the width fills the tile's grid cell.
                tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                tile.setGravity(Gravity.CENTER);
                tile.setTextSize(18);
                tile.setBackgroundColor(0xFFE0E0E0);
                return new RecyclerView.ViewHolder(tile) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // The entry "Gallery151293", for example, names
                // com.mivorio.dev660523.app797063.Gallery151293.
                final Intent intent = new Intent().setComponent(
                        new ComponentName(MainActivity.this, getPackageName() + "." + classNames[position]));
                TextView tile = (TextView) holder.itemView;
                try {
                    // loadLabel returns the activity's manifest label, which the dashboard test
                    // expects to read "Photo Gallery".
                    tile.setText(getPackageManager().getActivityInfo(intent.getComponent(), 0).loadLabel(getPackageManager()));
                } catch (PackageManager.NameNotFoundException e) {
                    // An entry with no registered activity still gets a tile, labelled with its
                    // raw name.
                    tile.setText(classNames[position]);
                }
                // Each bind sets a fresh listener, replacing the one left from the tile's previous
                // position.
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.navigate(MainActivity.this, intent);
                    }
                });
            }
        };
    }
}
