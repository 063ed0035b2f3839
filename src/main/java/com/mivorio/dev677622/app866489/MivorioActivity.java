package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the gallery screens: onCreate applies the screen's theme, and initialize() sets its
 * layout and title.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract boolean hasDefaultSetting();

    protected abstract void setMainLayout();

    protected abstract boolean shouldShowAds();

    /**
     * Screens that show ads call through and then load them into their own layout.
     */
    public void setupAds() {
    }

    /**
     * Screens show the light theme with the unpinned detail overrides unless they swap it.
     */
    protected int getThemeStyle() {
        // Subclasses override this to swap the theme; onCreate reads it once, before
        // super.onCreate.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before the window and its action bar are made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the main layout and the title, so the caller can look its views up right after.
     */
    protected void initialize() {
        setMainLayout();
        // The title is read after the layout is set, so getActivityTitle may use the layout's
        // views.
        setTitle(getActivityTitle());
    }

    /**
     * View options are switches in the app's default shared preferences; an unset one is off.
     */
    public static class ViewOptionHelper {
        /**
         * The preference is read on every call, so a change counts at the next check.
         */
        public boolean isOptionSet(final Context context, final String option) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(option, false);
        }
    }
}
