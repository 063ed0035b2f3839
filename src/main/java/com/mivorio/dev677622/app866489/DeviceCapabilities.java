package com.mivorio.dev677622.app866489;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * A chooser that shares the app's store link as text.
     */
    static Intent createShareIntent(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getStoreLink(context));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    static String getStoreLink(final Context context) {
        // The package name fills the format argument of store_link.
        return context.getString(R.string.store_link, context.getPackageName());
    }

    /**
     * True when the device has no wallpaper or does not let apps set it.
     */
    static boolean isRestricted() {
        // The application instance stands in for a context, so this works only after
        // MivorioApplication.onCreate has run.
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
