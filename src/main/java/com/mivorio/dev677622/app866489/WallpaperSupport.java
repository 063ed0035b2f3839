package com.mivorio.dev677622.app866489;

import android.app.Activity;
import android.content.Intent;

final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * Whether the "set as" chooser is preferred where the wallpaper could also be set directly.
     */
    static boolean useSetAsChooser() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.use_set_as_chooser);
    }

    /**
     * Whether an app takes the platform's wallpaper picker, which stands in when no app takes the
     * "set as" chooser.
     */
    static boolean hasWallpaperFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void showWallpaperFallback(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
