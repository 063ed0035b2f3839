/*
 * RecyclerView that detaches its adapter when removed from the window, so the adapter no longer
 * refers to this view once it is off screen.
 */
package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that swaps out its Adapter when it is detached.
 */
public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView(final Context context) {
		super(context);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A null adapter with true also asks RecyclerView to drop its existing views.
		swapAdapter(null, true);
	}

}
