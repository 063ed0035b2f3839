package com.mivorio.dev677622.app866489;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps that the tests take as a user or the platform would. */
final class AppTestSupport {
    /**
     * The asset folder of the gallery's photos; test paths are relative to the assets root.
     */
    static final String DIR = "Gallery177173/gallery_866489_677622_177173/";
    static final String PROVIDER = "content://com.mivorio.dev677622.app866489.provider.FileAssetProvider/";

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds, while background work finishes. */
    static void await(final BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; when time runs out it returns without failing,
        // and the caller's assertions report it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper delivers the results that background tasks post back.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ActivityController<Gallery177173_Content> startViewer(final int position) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery177173_Content.class);
        // index_position is the extra the viewer takes its start page from.
        return Robolectric.buildActivity(Gallery177173_Content.class, intent.putExtra("index_position", position)).setup();
    }

    static Gallery177173_Content viewer(final int position) {
        return startViewer(position).get();
    }

    /** The page that the viewer shows, once laid out: the one at the pager's left edge. */
    static View currentPage(final Gallery177173_Content viewer) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            // Pages beside the current one are laid out off screen with a nonzero left; null when
            // none sits at 0.
            if (viewer.viewPager.getChildAt(i).getLeft() == 0) {
                return viewer.viewPager.getChildAt(i);
            }
        }
        return null;
    }

    static List<View> findAll(final View view, final int id, final List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** The grid item of a position: the view that the thumbnail sits in. */
    static View gridItem(final Gallery177173 gallery, final int position) {
        // Thumbnails come in view order, so the position counts only items bound in the grid.
        return (View) findAll(gallery.findViewById(R.id.recycler), R.id.thumbnail, new ArrayList<>()).get(position).getParent();
    }

    /** Long-presses the view and picks the item at the index from the context menu that opens. */
    static void chooseContextItem(final View view, final int index) {
        view.performLongClick();
        // The long click opens the context menu as a dialog, taken to be the latest dialog shown.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
    }

    static MenuItem optionsItem(final Activity activity, final int id) {
        final Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    /** The intent that a started chooser offers. */
    static Intent chosen(final Activity activity) {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the intent it offers in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    static byte[] asset(final String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
