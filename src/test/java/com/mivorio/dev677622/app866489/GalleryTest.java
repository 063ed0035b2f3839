/*
 * Robolectric tests, with native graphics so that decoded assets have real pixels, for the gallery
 * grid, the photo viewer and the photo cache. They open the screens directly or through the intent
 * that a grid tap starts, and wait with AppTestSupport.await for ThumbnailTask results to reach
 * the main thread. They then check one pixel of each shown bitmap against a fresh decode of its
 * asset.
 */
package com.mivorio.dev677622.app866489;

import static com.mivorio.dev677622.app866489.AppTestSupport.DIR;
import static com.mivorio.dev677622.app866489.AppTestSupport.await;
import static com.mivorio.dev677622.app866489.AppTestSupport.currentPage;
import static com.mivorio.dev677622.app866489.AppTestSupport.findAll;
import static com.mivorio.dev677622.app866489.AppTestSupport.optionsItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** 320 px wide: a third of it rounds up to four columns of 80 px, spaced 4 dp apart. */
    @Test
    public void theGridShowsEveryThumbnailSquareAndSpaced() throws Exception {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        // The grid must show one thumbnail per listed file, in this order.
        final String[] files = gallery.getResources().getStringArray(R.array.Gallery177173_photo_index_files);
        // Collects every thumbnail in view-tree order, which the loop below takes as position
        // order.
        final List<View> thumbnails = findAll(gallery.findViewById(R.id.recycler), R.id.thumbnail, new ArrayList<>());
        assertEquals(files.length, thumbnails.size());
        // Waits until each thumbnail has a drawable, whether from the cache or a finished decode.
        // Because await stops after 500 rounds of 10 ms, a decode that never lands fails below
        // instead of hanging.
        await(() -> thumbnails.stream().allMatch(view -> ((ImageView) view).getDrawable() != null));

        for (int i = 0; i < files.length; i++) {
            final ImageView thumbnail = (ImageView) thumbnails.get(i);
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            // A thumbnail that showed another photo's bitmap would differ from this fresh decode
            // at (8, 8).
            final Bitmap expected = BitmapFactory.decodeStream(gallery.getAssets().open(DIR + files[i]));
            assertEquals(expected.getPixel(8, 8), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(8, 8));
        }
        final int[] first = new int[2];
        final int[] second = new int[2];
        ((View) thumbnails.get(0).getParent()).getLocationInWindow(first);
        ((View) thumbnails.get(1).getParent()).getLocationInWindow(second);
        // This is the gap from item 0's right edge to item 1's left edge, in pixels.
        assertEquals(4, second[0] - (first[0] + ((View) thumbnails.get(0).getParent()).getWidth()));
    }

    @Test
    public void aTapOpensTheViewerOnThatPhoto() throws Exception {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        // gridItem returns the thumbnail's parent, which is the item view that takes the tap.
        AppTestSupport.gridItem(gallery, 2).performClick();
        final Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery177173_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position travels as the index_position extra.
        assertEquals(2, intent.getIntExtra("index_position", -1));

        final Gallery177173_Content viewer = Robolectric.buildActivity(Gallery177173_Content.class, intent).setup().get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Position 2 is the yellow photo, and assertPage checks its title, caption and pixels.
        assertPage(currentPage(viewer), "Yellow", "A plain yellow placeholder photo.");
    }

    @Test
    public void pagingShowsTheNextPhotoKeepsItsNeighboursAndTellsTheViewer() throws Exception {
        final Gallery177173_Content viewer = AppTestSupport.viewer(0);
        // Seeded with a non-null value so that null afterwards shows the page change reached the
        // viewer.
        viewer.viewPager.pendingSelection = 0;
        viewer.viewPager.a(3, false);
        assertNull(viewer.viewPager.pendingSelection);
        assertPage(currentPage(viewer), "Green", "A plain green placeholder photo.");
        // The shown page and one neighbour on each side stay alive, both as fragments and as pager
        // children.
        assertEquals(3, viewer.getFragmentManager().getFragments().size());
        assertEquals(3, viewer.viewPager.getChildCount());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        final ActivityController<Gallery177173_Content> controller = AppTestSupport.startViewer(1);
        // The first toggle hides the captions, so they start shown.
        controller.get().onOptionsItemSelected(optionsItem(controller.get(), R.id.captions));
        assertCaptions(controller.get(), View.GONE);
        controller.get().onOptionsItemSelected(optionsItem(controller.get(), R.id.captions));
        assertCaptions(controller.get(), View.VISIBLE);

        controller.get().onOptionsItemSelected(optionsItem(controller.get(), R.id.captions));
        // Recreation rebuilds the viewer and its pages from saved state, and the hidden choice
        // must come back with them.
        controller.recreate();
        assertCaptions(controller.get(), View.GONE);
        // Paging further brings in pages made after recreation, which must start hidden too.
        controller.get().viewPager.a(4, false);
        assertCaptions(controller.get(), View.GONE);
    }

    @Test
    public void aLongPressOnThePhotoOpensTheViewersMenu() {
        final Gallery177173_Content viewer = AppTestSupport.viewer(0);
        // The photo is registered for the context menu, and under Robolectric the menu is read
        // from the latest dialog's list.
        currentPage(viewer).findViewById(R.id.photo).performLongClick();
        final ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Wallpaper comes first and share second, and AppTestSupport.chooseContextItem picks by
        // this index.
        assertEquals(2, items.getCount());
        assertEquals(viewer.getString(R.string.photo_context_menu_wallpaper), items.getAdapter().getItem(0).toString());
        assertEquals(viewer.getString(R.string.photo_context_menu_share), items.getAdapter().getItem(1).toString());
    }

    @Test
    public void aCachedPhotoIsReturnedAtOnceAndAnotherIsDecodedForTheViewThatStillWantsIt() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final CaptionStore store = CaptionStore.getInstance(context);
        final BitmapDrawable cached = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        store.put("cached.jpg", cached);
        // This task must never run, so a status of PENDING afterwards shows the cache hit skipped
        // the decode.
        final ThumbnailTask unused = new ThumbnailTask(new ImageView(context), "cached.jpg");
        assertSame(cached, store.loadBitmap("cached.jpg", unused));
        assertEquals(AsyncTask.Status.PENDING, unused.getStatus());

        // A view rebound to another photo before the task ends keeps what it shows.
        final String path = DIR + "index/blue.jpg";
        final ImageView rebound = new ImageView(context);
        // The view's tag names red while the task decodes blue, so onPostExecute caches blue but
        // leaves the view alone.
        rebound.setTag(DIR + "index/red.jpg");
        final ThumbnailTask task = new ThumbnailTask(rebound, path);
        // Runs on the serial executor, and its onPostExecute runs when await idles the main
        // looper.
        task.execute();
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(rebound.getDrawable());
        // Blue reached the cache even though the view refused it, so this lookup returns it at
        // once.
        assertNotNull(store.loadBitmap(path, new ThumbnailTask(rebound, path)));
    }

    @Test
    public void captionsHiddenBeforeAPageHasItsViewStayHidden() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final PhotoViewerFragment page = PhotoViewerFragment.newInstance(DIR + "red.jpg", "Red", "Caption", true,
                CaptionStore.getInstance(activity));
        // The page has no view yet, so only its arguments change, and no transition starts because
        // there is no caption view.
        page.setCaptionsShown(false, true);
        // commitNow builds the view at once, so its caption can be read right after.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.GONE, page.getView().findViewById(R.id.caption).getVisibility());
    }

    private static void assertPage(final View page, final String title, final String caption) throws Exception {
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        await(() -> photo.getDrawable() != null);
        // The asset is named from the title, so Green becomes DIR + green.jpg.
        final Bitmap expected = BitmapFactory.decodeStream(page.getContext().getAssets().open(DIR + title.toLowerCase() + ".jpg"));
        assertEquals(expected.getPixel(8, 8), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(8, 8));
    }

    private static void assertCaptions(final Gallery177173_Content viewer, final int visibility) {
        assertEquals(3, viewer.viewPager.getChildCount());
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            assertEquals(visibility, viewer.viewPager.getChildAt(i).findViewById(R.id.caption).getVisibility());
        }
    }
}
