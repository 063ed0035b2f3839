package com.mivorio.dev677622.app866489;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter {
    private ActivityStarter() {
    }

    /**
     * Starts the screen once the interstitial is done; when there is none to show, at once.
     */
    static void start(final Activity activity, final Intent intent) {
        // The intent is started only from the callback, so the screen never opens before showThen
        // runs it.
        AdHelper.getInterstitial().showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
