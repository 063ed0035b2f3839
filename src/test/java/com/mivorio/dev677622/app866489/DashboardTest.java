/*
 * Robolectric tests that use the launcher dashboard as a user would. They tap the entry labelled
 * Gallery, pick the share and rate items from an options menu built by AppTestSupport.optionsItem
 * and check the intents these start, and lay the grid out on a wide screen to count its columns.
 * Each test builds its own MainDashboardActivity.
 */
package com.mivorio.dev677622.app866489;

import static com.mivorio.dev677622.app866489.AppTestSupport.optionsItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Both the shared text and the rated page must carry this link, which the store_link resource
     * yields for this package.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.mivorio.dev677622.app866489";

    @Test
    public void theStartListsTheGalleryAndATapOpensIt() {
        final ActivityController<MainDashboardActivity> controller = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        final MainDashboardActivity dashboard = controller.get();
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        final ArrayList<View> entries = new ArrayList<>();
        // Matching by text finds the bound entry whose title contains Gallery, and there must be
        // exactly one.
        recycler.findViewsWithText(entries, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, entries.size());

        entries.get(0).performClick();
        // The started activity is read right after the click, so this relies on no interstitial
        // holding the start back.
        assertEquals(Gallery177173.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // DetachingRecyclerView lets its adapter go when the screen goes.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void shareOffersTheStoreLink() {
        final MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // A true result means the dashboard handled the item itself.
        assertTrue(dashboard.onOptionsItemSelected(optionsItem(dashboard, R.id.share)));
        // The send intent is unwrapped from the chooser that share started.
        final Intent send = AppTestSupport.chosen(dashboard);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        final MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        assertTrue(dashboard.onOptionsItemSelected(optionsItem(dashboard, R.id.rate_app)));
        final Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This matches what OptionsMenuHandler builds for rate_app: a view of the store link
        // parsed as a URI.
        assertEquals(Uri.parse(STORE_LINK), view.getData());
    }

    /**
     * 1600 px wide: columns of 533 px come nearest the 540 px that 1080 / 2 asks for, and
     * attaching the view again keeps that count.
     */
    @Test
    @Config(qualifiers = "w1600dp-h900dp")
    public void aWideScreenFitsMoreColumns() {
        final MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // Runs the posted layout passes so the entries have their widths.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        final ArrayList<View> entries = new ArrayList<>();
        recycler.findViewsWithText(entries, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        // Three columns share the width, and the integer division drops the remainder.
        assertEquals(1600 / 3, entries.get(0).getWidth());

        final ViewGroup parent = (ViewGroup) recycler.getParent();
        final ViewGroup.LayoutParams params = recycler.getLayoutParams();
        // Removing the recycler and adding it back at index 0 with its own params detaches and
        // reattaches it without recreating the activity.
        parent.removeView(recycler);
        parent.addView(recycler, 0, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recycler.getNumColumns());
    }
}
