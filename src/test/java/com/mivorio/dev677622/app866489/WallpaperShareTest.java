/*
 * Robolectric tests of setting and sharing photos from the gallery grid and the photo viewer. Each
 * test picks a context entry through AppTestSupport (entry 0 sets the wallpaper, entry 1 shares)
 * or an options item. It then checks one of: the permission request with code 2, the intent
 * started, the copies in the album, the shadow WallpaperManager's bitmap, the latest toast, or the
 * provider's answers. Write permission is granted, denied or left unasked per test, and
 * checkActivities(true) makes an intent that no activity resolves fail to start.
 */
package com.mivorio.dev677622.app866489;

import static com.mivorio.dev677622.app866489.AppTestSupport.DIR;
import static com.mivorio.dev677622.app866489.AppTestSupport.PROVIDER;
import static com.mivorio.dev677622.app866489.AppTestSupport.asset;
import static com.mivorio.dev677622.app866489.AppTestSupport.await;
import static com.mivorio.dev677622.app866489.AppTestSupport.chooseContextItem;
import static com.mivorio.dev677622.app866489.AppTestSupport.chosen;
import static com.mivorio.dev677622.app866489.AppTestSupport.gridItem;
import static com.mivorio.dev677622.app866489.AppTestSupport.optionsItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperShareTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Kawaii Wallpaper");

    @Test
    public void theGalleryAsksForStorageThenCopiesThePhotoEachTimeAndOffersSetAs() throws Exception {
        // Grid item 1 is the photo whose bytes equal orange.jpg, as the checks at the end show;
        // without the permission, choosing entry 0 only asks for it.
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        chooseContextItem(gridItem(gallery, 1), 0);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clears what was started so far so the assertions below see only intents started after
        // the grant.
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(app).grantPermissions(WRITE);
        // Robolectric does not answer the request by itself, so the test grants the permission on
        // the shadow application and then delivers the result the way the platform would.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(gallery);
        chooseContextItem(gridItem(gallery, 1), 0);
        assertSetAsOffered(gallery);
        // Two copies of one photo do not overwrite each other: the first lands as wallpaper.jpg,
        // the second as wallpaper1.jpg, and both hold the asset's exact bytes.
        assertArrayEquals(asset(DIR + "orange.jpg"), Files.readAllBytes(new File(album, "wallpaper.jpg").toPath()));
        assertArrayEquals(asset(DIR + "orange.jpg"), Files.readAllBytes(new File(album, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void theRationaleComesFirstWhenThePlatformAsksForIt() {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        // With the rationale flag set, the screen shows its explanation dialog and holds the
        // request back, which is why nothing has been requested yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        chooseContextItem(gridItem(gallery, 0), 0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button click as a message on the main looper, so the listener
        // that requests the permission runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDeniedPermissionCopiesNothing() {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        chooseContextItem(gridItem(gallery, 0), 0);
        // Discards anything started before the denial so the null check below covers only what the
        // denial led to.
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(album, "wallpaper.jpg").exists());
    }

    @Test
    public void withNoSetAsTargetTheGallerySetsTheWallpaperItself() throws Exception {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        shadowOf(app).grantPermissions(WRITE);
        // From here a set-as intent that no activity can take fails to start, and the wallpaper
        // must still end up set through WallpaperManager.
        shadowOf(app).checkActivities(true);
        chooseContextItem(gridItem(gallery, 2), 0);
        assertWallpaperSetAndToasted(gallery, "yellow.jpg");
    }

    /**
     * The Config swaps in UnreadablePhotoWallpaperManager for this test only, so setStream fails
     * as an unreadable photo would and the failure toast is what is checked.
     */
    @Test
    @Config(shadows = UnreadablePhotoWallpaperManager.class)
    public void aPhotoThatCannotBeReadShowsTheFailureToast() {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        chooseContextItem(gridItem(gallery, 0), 0);
        assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    /** A file where the album folder should be leaves nowhere to copy the photo to. */
    @Test
    public void aCopyThatCannotBeWrittenShowsTheFailureToast() throws Exception {
        // createNewFile needs the parent folder to exist, so Pictures is made first; then a plain
        // file takes the album's name.
        album.getParentFile().mkdirs();
        album.createNewFile();
        shadowOf(app).grantPermissions(WRITE);
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        chooseContextItem(gridItem(gallery, 0), 0);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());

        // The viewer reaches the same copy step from its options menu; ShadowToast.reset drops the
        // gallery's toast so the check below passes only on a toast the viewer showed.
        final Gallery177173_Content viewer = AppTestSupport.viewer(0);
        ShadowToast.reset();
        viewer.onOptionsItemSelected(optionsItem(viewer, R.id.set_as_wallpaper));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals(viewer.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theViewerSetsItsCurrentPhoto() throws Exception {
        final Gallery177173_Content viewer = AppTestSupport.viewer(4);
        viewer.onOptionsItemSelected(optionsItem(viewer, R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).clearNextStartedActivities();
        shadowOf(app).grantPermissions(WRITE);
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(viewer);
        // This is the test's first copy, so it is wallpaper.jpg with no number, and its bytes show
        // that viewer page 4 is blue.jpg.
        assertArrayEquals(asset(DIR + "blue.jpg"), Files.readAllBytes(new File(album, "wallpaper.jpg").toPath()));

        // Permission is held and set-as targets are now checked, so choosing entry 0 on the
        // current page's photo sets the wallpaper directly.
        shadowOf(app).checkActivities(true);
        chooseContextItem(AppTestSupport.currentPage(viewer).findViewById(R.id.photo), 0);
        assertWallpaperSetAndToasted(viewer, "blue.jpg");
    }

    @Test
    public void aDeviceThatForbidsWallpapersShowsNoWallpaperItem() {
        // With wallpapers forbidden, the options menu has no set-as item and the long-press dialog
        // lists one entry instead of two.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        final Gallery177173_Content viewer = AppTestSupport.viewer(0);
        assertNull(optionsItem(viewer, R.id.set_as_wallpaper));
        AppTestSupport.currentPage(viewer).findViewById(R.id.photo).performLongClick();
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void theGallerySharesThePhotoThroughTheProvider() throws Exception {
        final Gallery177173 gallery = Robolectric.setupActivity(Gallery177173.class);
        chooseContextItem(gridItem(gallery, 3), 1);
        assertSharedAndReadable(chosen(gallery), "green.jpg");
    }

    @Test
    public void theViewerSharesItsCurrentPhotoFromBothMenus() throws Exception {
        final Gallery177173_Content viewer = AppTestSupport.viewer(5);
        // The options item and the photo's context entry 1 must both share the page the viewer is
        // on, page 5, purple.jpg.
        viewer.onOptionsItemSelected(optionsItem(viewer, R.id.share));
        assertSharedAndReadable(chosen(viewer), "purple.jpg");
        chooseContextItem(AppTestSupport.currentPage(viewer).findViewById(R.id.photo), 1);
        assertSharedAndReadable(chosen(viewer), "purple.jpg");
    }

    @Test
    public void theProviderDescribesAPhotoAndRefusesAMissingOne() throws Exception {
        final ContentResolver resolver = app.getContentResolver();
        final Uri uri = Uri.parse(PROVIDER + DIR + "red.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(DIR + "red.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));

        final Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        // A photo the provider cannot find still yields a non-null cursor, but one without a SIZE
        // column, so getColumnIndex gives -1.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        // Opening it fails with FileNotFoundException whose message is "Unable to open " followed
        // by the URI.
        final FileNotFoundException error = assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(missing));
        assertEquals("Unable to open " + missing, error.getMessage());
    }

    @Test
    public void glideDecodesWithTheFormatThatGlideConfigurationChose() throws Exception {
        final Bitmap[] decoded = new Bitmap[1];
        Glide.with(app).load("file:///android_asset/" + DIR + "red.jpg").asBitmap().into(new SimpleTarget<Bitmap>(40, 40) {
            @Override
            public void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> animation) {
                decoded[0] = bitmap;
            }
        });
        // Glide hands the bitmap over later rather than inside into(), so the test waits until the
        // one-slot array is filled.
        await(() -> decoded[0] != null);
        // Glide 3's default decode format prefers RGB_565, so ARGB_8888 here has to come from the
        // app's Glide configuration.
        assertEquals(Bitmap.Config.ARGB_8888, decoded[0].getConfig());
    }

    private static void assertSetAsOffered(final Activity activity) {
        // The set-as intent must be ATTACH_DATA for any image type, with its data pointing into
        // the MediaStore (authority media).
        final Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("media", attach.getData().getAuthority());
    }

    private void assertWallpaperSetAndToasted(final Activity activity, final String file) throws IOException {
        // Reads back the bitmap the shadow stored for the system wallpaper and compares a single
        // pixel, at (8, 8), with the same pixel of the decoded asset.
        final Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        final Bitmap photo = BitmapFactory.decodeStream(app.getAssets().open(DIR + file));
        assertEquals(photo.getPixel(8, 8), wallpaper.getPixel(8, 8));
        // The platform tells of the change.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The broadcast is delivered on the main looper; idling lets the receiver run and show the
        // success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    private void assertSharedAndReadable(final Intent send, final String file) throws IOException {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(Uri.parse(PROVIDER + DIR + file), stream);
        // Reading through the resolver proves the provider serves the asset's bytes unchanged, not
        // just a well-formed URI.
        try (InputStream in = this.app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(DIR + file), in.readAllBytes());
        }
    }

    /**
     * A wallpaper manager that fails to read the photo it is handed, with the IOException that a
     * real one throws, which the shadow's signature does not declare.
     */
    @Implements(WallpaperManager.class)
    public static class UnreadablePhotoWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        @Override
        protected int setStream(final InputStream photo, final Rect visibleCropHint, final boolean allowBackup, final int which) {
            // Naming RuntimeException as the type argument lets the compiler treat fail as
            // throwing only an unchecked exception, so setStream needs no throws clause while the
            // checked IOException is what is actually thrown.
            return UnreadablePhotoWallpaperManager.<RuntimeException>fail(new IOException("unreadable photo"));
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> int fail(final Throwable error) throws E {
            throw (E) error;
        }
    }
}
