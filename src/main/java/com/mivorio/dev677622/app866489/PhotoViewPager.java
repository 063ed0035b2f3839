package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager (layout photo_main, id pager).
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer whenever a page is selected.
     */
    Integer pendingSelection;

    public PhotoViewPager(final Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
