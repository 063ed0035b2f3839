package com.mivorio.dev677622.app866489;

import android.content.Context;

/**
 * Grid settings, read from the app's resources (values/settings.xml).
 */
final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isGridScalingEnabled(final Context context) {
        // Read from resources, so a resource qualifier can set it per device configuration.
        return context.getResources().getBoolean(R.bool.grid_scaling_enabled);
    }

    /**
     * The width in pixels that the default span count is laid out for.
     */
    static int getReferenceGridWidth(final Context context) {
        return context.getResources().getInteger(R.integer.reference_grid_width);
    }
}
