// Stand-in for the ad network, which can't be had here. It never has an ad: the ad layouts stay
// empty, and its interstitial is always in the "none" state, so an action waiting on it runs at
// once.
package com.mivorio.dev677622.app866489;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    private static final InterstitialHelperBase interstitial = new NoAdInterstitial();

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    public static void setUpContentAd(final Activity activity, final LinearLayout adLayout) {
    }

    public static void onScreenCreated() {
    }

    public static void refresh() {
    }

    public static void loadAds(final Activity activity, final LinearLayout adLayout) {
    }

    public static void show(final Activity activity, final LinearLayout adLayout, final AdConfig.Position position) {
    }

    private static final class NoAdInterstitial extends InterstitialHelperBase {
        @Override
        protected boolean canShow() {
            return false;
        }

        @Override
        protected boolean canShowIn(final Activity activity) {
            return false;
        }

        @Override
        protected int getState() {
            return InterstitialState.NONE;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isAvailable() {
            return false;
        }

        @Override
        protected void requestLoad() {
        }
    }
}
