package com.mivorio.dev677622.app866489;

/**
 * The launcher: the dashboard with its action bar shown and ads on.
 */
public class MainDashboardActivity extends DashboardActivity {
    /**
     * Both switches are fixed: this screen always keeps its action bar and always shows ads.
     */
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }
}
