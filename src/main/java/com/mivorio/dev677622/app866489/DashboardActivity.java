/*
 * Base screen for the dashboard activities. On creation it either hides the action bar or finds
 * this activity's position in the dashboard class list. It also sets up a content ad if the
 * subclass wants one, and always reports screen creation to AdHelper. It adds an always-visible
 * share action to the options menu. Item selection goes first to share, then to
 * OptionsMenuHandler, then to the superclass.
 */
package com.mivorio.dev677622.app866489;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * Stays -1 when the action bar is hidden or this class is absent from the dashboard list.
     */
    int selectedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.b(false);
            }

        } else {
            // Find the position of this activity among the dashboard activities
            if (selectedIndex == -1) {
                final String[] dashboardClasses = getDashboardActivityClasses();
                final String thisClass = getClass().getName();
                // Dashboard entries are relative to the package. For example, entry "Home" matches
                // class name getPackageName() + ".Home".
                final String qualificationPrefix = getPackageName() + ".";
                int thisClassIndex = -1;
                for (int i = 0, dashActivityClassesLength = dashboardClasses.length; i < dashActivityClassesLength; i++) {
                    final String dashboardClass = dashboardClasses[i];
                    if (thisClass.equals(qualificationPrefix + dashboardClass)) {
                        thisClassIndex = i;
                        break;
                    }
                }

                this.selectedIndex = thisClassIndex;
            }
        }

        if (shouldShowAds()) {
            // When ads are enabled the layout must contain a LinearLayout with id contentAdLayout,
            // otherwise the cast or the ad setup gets a wrong or null view.
            final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdHelper.setUpContentAd(this, contentAdLayout);
        }

        // Runs whether or not ads are shown on this screen.
        AdHelper.onScreenCreated();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the XML menu is inflated, so share appears alongside the inflated
        // items and is shown as an action.
        final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerImage != null) {
            // Clears both drawables so the destroyed activity's image view no longer references
            // them.
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Share is checked first, so OptionsMenuHandler never receives the share item.
        if (item.getItemId() == R.id.share) {
            startActivity(DeviceCapabilities.createShareIntent(this));
            return true;
        }

        if (OptionsMenuHandler.handleOptionsItem(this, item)) {
            return true;
        }

        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
