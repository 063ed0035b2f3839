// Stand-in for the support library's FragmentStatePagerAdapter: one platform fragment a page,
// added to the pager when the page is instantiated and removed when it is destroyed.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /**
     * Returns the live fragment of the position, or adds a new one from getItem to the container.
     * The tag also finds a page that the platform restored when the activity was recreated.
     */
    public Object instantiateItem(final ViewGroup container, final int position) {
        final String tag = "page:" + container.getId() + ":" + position;
        android.app.Fragment fragment = this.fragmentManager.platform.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            this.fragmentManager.platform.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * The fragment's state is dropped here, unlike the support library, which saves it for when
     * the page returns.
     */
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        this.fragmentManager.platform.beginTransaction().remove((android.app.Fragment) object).commitNowAllowingStateLoss();
    }

    public boolean isViewFromObject(final View view, final Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
