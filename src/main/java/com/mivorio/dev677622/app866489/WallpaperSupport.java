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
        // Resource flags, so a build or configuration can set them without code changes.
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.use_set_as_chooser);
    }

    /**
     * Whether the platform's wallpaper picker is offered when no app takes the "set as" chooser,
     * instead of setting the photo directly.
     */
    static boolean hasWallpaperFallback() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.use_wallpaper_picker_fallback);
    }

    static void showWallpaperFallback(final Activity activity) {
        // Only the platform's picker opens; no photo is passed to it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
