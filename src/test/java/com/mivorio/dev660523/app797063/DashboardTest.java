/*
 * Robolectric tests of the dashboard on a 360 × 640 dp xhdpi device, which is 720 × 1280 px. They
 * check the title, the single section tile and its click, the share menu item, and the grid's
 * column count after a landscape layout. Started activities are read from the shadow's queue, and
 * each read removes one entry.
 */
package com.mivorio.dev660523.app797063;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardTest {

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idling then runs
        // work posted to the main looper, such as the first layout pass.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTitleAndOneTilePerSectionThatOpensIt() {
        MainActivity activity = start();
        assertEquals("Wallpaper Gallery", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportActionBar().isShowing());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The section array holds one entry, so exactly one tile is laid out.
        assertEquals(1, grid.getChildCount());
        TextView tile = (TextView) grid.getChildAt(0);
        assertEquals("Photo Gallery", tile.getText().toString());

        tile.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The tap goes through Navigator to startActivity, which the shadow records instead of
        // launching anything.
        assertEquals(Gallery151293.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void shareActionSharesTheAppAndOtherItemsFallThrough() {
        MainActivity activity = start();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.share));

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the chooser's EXTRA_INTENT, not on the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Wallpaper Gallery ")
                && text.endsWith("details?id=com.mivorio.dev660523.app797063"));

        // The dashboard does not handle this free-standing item, so the call returns false and
        // nothing starts.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void gridFitsMoreColumnsOnceLaidOutInLandscape() {
        MainActivity activity = start();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // A positive width shows the grid has been measured, so the span count below was worked
        // out from the landscape width.
        assertTrue(grid.getWidth() > 0);
        // Columns keep the width they have upright: 720 px upright, 2 columns of 360 px, so 1280 px fit 4.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
