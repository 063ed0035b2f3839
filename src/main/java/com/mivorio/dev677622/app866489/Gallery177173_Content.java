/*
 * Shows a swipeable gallery of bundled asset photos, each with a title and caption, and lets the
 * user toggle captions, share a photo, or set it as wallpaper. PhotoPagerAdapter builds one
 * PhotoViewerFragment per entry of the photo file array. It keeps weak references by position so
 * caption changes can reach fragments that are still alive. Caption visibility lives in
 * captionsShown, which is saved and restored under "CaptionState" and reapplied as pages change.
 * Set-as-wallpaper goes from a menu item to requestWallpaperPermission, which reaches
 * setAsWallpaper directly or through onRequestPermissionsResult. setAsWallpaper copies the asset
 * into the public Pictures folder, looks it up or registers it in MediaStore, and offers it to
 * other apps, or else sets it straight through WallpaperManager. A wallpaper-changed receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev677622.app866489;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery177173_Content extends MivorioActivity implements ViewPager.e {
    PhotoPagerAdapter adapter;

    int currentPosition = -1;

    /**
     * Fixed when the activity is constructed; it hides the wallpaper menu items and turns
     * setAsWallpaper into a no-op when false.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestricted();

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    /**
     * True only while this activity is itself setting the wallpaper, so the receiver's success
     * toast is not shown for changes made elsewhere.
     */
    private boolean settingWallpaper = false;

    private boolean captionsEnabled = true;

    /**
     * Takes its start value from captionsEnabled, which works only because that field is declared
     * above; onCreate then overwrites it from the saved bundle or captionsEnabled.
     */
    private boolean captionsShown = this.captionsEnabled;

    /**
     * Null until onCreate fills it; getItem hands it to every fragment it creates.
     */
    private CaptionStore captionStore = null;

    private static ViewOptionHelper optionHelper = new ViewOptionHelper();

    /**
     * Fixed at true, so onCreate always honours an "index_position" extra in the launching intent.
     */
    private boolean scrollToExtraIndex = true;

    private boolean shareEnabled = true;

    /**
     * Set to 2 just before the rationale dialog can use it; onRequestPermissionsResult matches the
     * literal 2, so both must change together.
     */
    private int permissionRequestCode;

    PhotoViewPager viewPager;

    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast limits each attempt to one success message.
            if (Gallery177173_Content.this.settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery177173_Content.this.settingWallpaper = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Position to last instantiated fragment. Entries are cleared, not removed, in
         * destroyItem, so a lookup can find a reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file array; the title and caption arrays are
            // indexed by the same position and must be at least as long.
            return Gallery177173_Content.this.getResources().getStringArray(R.array.Gallery177173_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery177173_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery177173_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery177173_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery177173_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Asset paths are the fixed gallery folder plus the file entry; getPhotoPath
                    // builds the same path, so the two must stay in step.
                    return PhotoViewerFragment.newInstance("Gallery177173/gallery_866489_677622_177173/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery177173_Content.this.captionsShown, Gallery177173_Content.this.captionStore);
                }
            }
            // Reached only when resources or one of the arrays is null.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held for this position if there is one,
            // so the weak reference is refreshed rather than duplicated.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND of the photo as a content URI under the app's file
     * provider, or null when sharing is off or the position has no photo. For a file entry "a.jpg"
     * the stream URI ends in "/Gallery177173/gallery_866489_677622_177173/a.jpg".
     */
    private Intent createShareIntent(int position) {
        if (this.shareEnabled) {
            Intent intent;
            if (this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app866489.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * On the main branch the asset is first copied to a public file, because other apps cannot
     * open the app's assets. That file is then offered through ACTION_ATTACH_DATA so the user
     * picks a handler. The asset is written straight to WallpaperManager only when no handler
     * exists or when the older-platform branch runs.
     */
    private void setAsWallpaper(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperSupport.useSetAsChooser()) {
                if (this.wallpaperEnabled) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        Uri savedUri = saveToPictures(position, this.wallpaperEnabled);
                        File imageFile = new File(savedUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose DATA column equals the copy's
                        // path, so a repeated save reuses that row instead of inserting another.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                        Uri imageUri;
                        // The URI comes from the found row's _ID, or from a new row when the file
                        // exists but has no row; it stays null when the copy is missing.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            imageUri = null;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (imageUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The chosen app can read and write the image URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Needed to start from a context outside an activity task; here it
                            // also puts the picked handler in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getString(R.string.Gallery177173_activity_title);
                            try {
                                startActivity(chooserIntent);
                                return;
                            } catch (ActivityNotFoundException x) {
                                if (WallpaperSupport.hasWallpaperFallback()) {
                                    WallpaperSupport.showWallpaperFallback(this);
                                    return;
                                }
                                // No "set as" handler: set the asset directly as wallpaper
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Set before setStream so the wallpaper-changed
                                            // broadcast that follows finds it true and shows the
                                            // success toast.
                                            this.settingWallpaper = true;
                                            try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                            getString(R.string.Gallery177173_activity_title);
                                            return;
                                        } catch (IOException e) {
                                            // No broadcast will arrive after a failure, so the
                                            // flag is reset here to keep a later outside change
                                            // from being reported as a success.
                                            this.settingWallpaper = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException npe) {
                                    return;
                                }
                            }
                        } else {
                            // The copy could not be written, so there is no photo to offer.
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        this.settingWallpaper = true;
                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        getString(R.string.Gallery177173_activity_title);
                    } catch (IOException e) {
                        this.settingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Holding WRITE_EXTERNAL_STORAGE is required before setAsWallpaper can write the copy into
     * Pictures. When it is already granted, the wallpaper flow runs at once for the current page.
     * Otherwise the request result arrives in onRequestPermissionsResult under code 2, after a
     * rationale dialog if the platform asks for one.
     */
    private void requestWallpaperPermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int button) {
                        // Only the positive button goes on to request the permission; any other
                        // button ends the flow with nothing set.
                        if (button != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        ActivityCompat.requestPermissions(Gallery177173_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery177173_Content.this.permissionRequestCode);
                    }
                };
                new android.support.v7.app.c.a(this).b(message).a(listener).b(listener).a().show();
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        setAsWallpaper(this.viewPager.getCurrentItem());
    }

    @Override
    public final void b(int position) {
        // Clears the pager's pendingSelection before reapplying the caption state to the page at
        // this position without animation.
        this.viewPager.pendingSelection = null;
        applyCaptionState(position, this.captionsShown, false);
    }

    @Override
    public final void a(int position, float positionOffset) {
        // Applies the caption state to the page at position and the one after it;
        // applyCaptionState drops position + 1 when it is past the last page.
        applyCaptionState(position, this.captionsShown, false);
        applyCaptionState(position + 1, this.captionsShown, false);
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery177173_activity_title);
    }

    @Override
    protected final boolean hasDefaultSetting() {
        // Delegates to the shared static helper with the option key "none".
        return optionHelper.isOptionSet(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean shouldShowAds() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without doing anything.
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    requestWallpaperPermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent intent = createShareIntent(currentItem);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initialize runs right after the superclass setup and before anything reads views or
        // state below.
        super.onCreate(bundle);
        initialize();
        // Caption state must be settled before the adapter exists, since getItem passes
        // captionsShown to each fragment it creates.
        this.captionsShown = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.captionStore = CaptionStore.getInstance(this);
        // Paired with unregisterReceiver in onDestroy; registering anywhere else would leave the
        // two calls out of step.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // 16dp between pages, converted to pixels for this display.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.scrollToExtraIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle or missing key yields -1, which skips the call and leaves
            // the pager where the adapter starts it.
            int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (startIndex != -1) {
                this.viewPager.a(startIndex, false);
            }
        }
        AdHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Position.BOTTOM);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The menu resource holds the captions and wallpaper items; they are removed here when
            // those features are off.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code rather than in the menu resource, and shown as an action only
            // when there is room.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Toggles captions, animating only the visible page. Other pages still reachable through
        // their weak references change without animation. Positions whose reference was cleared in
        // destroyItem give a null fragment and are skipped; they take the new state from
        // captionsShown when getItem recreates them.
        if (itemId == R.id.captions) {
            this.captionsShown = !this.captionsShown;
            int currentItem = this.viewPager.getCurrentItem();
            applyCaptionState(currentItem, this.captionsShown, true);
            for (int i = 0; i < this.adapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> weakReference = this.adapter.fragmentRefs.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionsShown(this.captionsShown, false);
                }
            }
            return true;
        }
        switch (itemId) {
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other codes go to the superclass; for code 2, an empty or denied result does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Read before the superclass restores fragments, with true as the default when the key
            // is absent.
            this.captionsShown = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsShown);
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
    protected final int getThemeStyle() {
        int themeStyle = super.getThemeStyle();
        // Swaps each unpinned detail style for its pinned counterpart and returns any other style
        // unchanged. For example, DetailOverrides_UnpinnedNoImage becomes
        // DetailOverrides_PinnedNoImage.
        return themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : themeStyle == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeStyle;
    }

    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery177173_photo_files);
        // An out-of-range position or a blank file entry returns the empty string, which every
        // caller tests before using the path. With three entries, position 3 gives that empty
        // result, while position 0 gives the gallery folder prefix plus the first entry.
        return (position < 0 || position >= photoFiles.length || photoFiles[position].isEmpty()) ? "" : "Gallery177173/gallery_866489_677622_177173/" + photoFiles[position];
    }

    private void applyCaptionState(int position, boolean shown, boolean animate) {
        PhotoViewerFragment photoViewerFragment;
        // instantiateItem returns the fragment already in place, or creates one; either way the
        // adapter records a weak reference to it.
        if (position < 0 || position >= this.adapter.getCount() || (photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.viewPager, position)) == null) {
            return;
        }
        photoViewerFragment.setCaptionsShown(shown, animate);
    }

    private Uri saveToPictures(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        File file = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, so "beach.png" gives ".png".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                File directory;
                if (Build.VERSION.SDK_INT >= 8) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kawaii Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kawaii Wallpaper");
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String absolutePath = directory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = buildUniqueFileUri(absolutePath, lastPathSegment, extension);
                }
                Uri fileUri;
                if (absolutePath != null) {
                    fileUri = Uri.parse(absolutePath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // The media scanner broadcast makes the new file visible in galleries; it
                        // is sent only after a successful copy.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    private static String buildUniqueFileUri(String filePath, String fileName, String ext) {
        int unique = 0;
        String newFileName = fileName + ext;
        File file = new File(filePath, newFileName);
        while (file.exists()) {
            unique++;
            newFileName = fileName + unique + ext;
            file = new File(filePath, newFileName);
        }
        return "file://" + filePath + File.separator + newFileName;
    }

    /**
     * Streams the asset into the output file in 8 KB chunks until read returns -1. Both streams
     * are closed in finally, and any IOException is logged and rethrown so saveToPictures can
     * delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File output) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(output));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                } else {
                    bufferedOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        // Attaches the banner to the bottom ad layout again after the superclass has set ads up.
        AdHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Position.BOTTOM);
    }
}
