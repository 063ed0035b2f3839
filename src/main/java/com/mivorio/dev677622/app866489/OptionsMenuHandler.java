package com.mivorio.dev677622.app866489;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Handles the items of dashboard_options_menu; any other item is left to the caller.
     */
    static boolean handleOptionsItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() == R.id.rate_app) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DeviceCapabilities.getStoreLink(activity))));
            return true;
        }
        // False tells the caller this item is not handled here, so it can handle it itself.
        return false;
    }
}
