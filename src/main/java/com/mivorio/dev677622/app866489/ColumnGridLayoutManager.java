/*
 * Grid layout manager that can widen its column count to fit the RecyclerView's width. The
 * RecyclerView is held only while the manager is attached to a window. The span count is computed
 * on attach, starting from the count the caller last requested. If the view has no width yet, the
 * computation waits for a one-shot global-layout listener. Computed counts go straight to the
 * superclass, so they never overwrite the requested count.
 */
package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	protected int requestedSpanCount;
	/**
	 * Weak so the manager does not keep a detached RecyclerView alive; it is set on attach and
	 * cleared on detach.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(final Context context, final int spanCount) {
		super(context, spanCount);
	}

	/**
	 * defaultSpanCount must be positive because it is used as a divisor. With no attached view, or
	 * with scaling disabled, it is returned unchanged.
	 */
	protected final int computeSpanCount(final int defaultSpanCount) {
		final RecyclerView recyclerView = this.recyclerViewRef.get();
		if (recyclerView == null) {
			return defaultSpanCount;
		}

		// Defer calculation until the layout has been completed
		if (recyclerView.getWidth() == 0) {
			// Each call made while the width is still 0 registers another updater; each updater
			// removes only itself when it runs.
			final SpanCountUpdater listener = new SpanCountUpdater(recyclerView);
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
			return defaultSpanCount;
		}

		final Context context = recyclerView.getContext();
		int computedSpanCount = defaultSpanCount;

		if (DeviceUtils.isGridScalingEnabled(context)) {
			final int recyclerWidth = recyclerView.getWidth();
			// Target column width is the reference grid width split over the default span count.
			final int maxColumnWidth = DeviceUtils.getReferenceGridWidth(context) / defaultSpanCount;
			int bestColumnWidthDelta = Integer.MAX_VALUE;
			int lastColumnWidthDelta = Integer.MAX_VALUE;

			// Try up to nine span counts starting at the default, stopping once the delta grows again
			for (int step = 0; step < 9; ++step) {
				final int spanCount = defaultSpanCount + step;
				final int columnWidth = recyclerWidth / spanCount;
				final int columnWidthDelta = Math.abs(columnWidth - maxColumnWidth);
				if (columnWidthDelta < bestColumnWidthDelta) {
					computedSpanCount = spanCount;
					bestColumnWidthDelta = columnWidthDelta;
				} else if (columnWidthDelta > lastColumnWidthDelta) {
					break;
				}
				lastColumnWidthDelta = columnWidthDelta;
			}
		} else {
			recyclerView.getWidth();
		}

		return computedSpanCount;
	}

	@Override
	public void onAttachedToWindow(final RecyclerView view) {
		super.onAttachedToWindow(view);
		this.recyclerViewRef = new WeakReference<>(view);
		// The superclass setter is used so the computed count does not replace requestedSpanCount.
		super.setSpanCount(computeSpanCount(this.requestedSpanCount));
	}

	@Override
	public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		// After detach, computeSpanCount falls back to the requested count.
		this.recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(final int spanCount) {
		super.setSpanCount(spanCount);
		// Only a caller's count is stored; computed counts go to super.setSpanCount, so every
		// recomputation starts from the requested count.
		this.requestedSpanCount = spanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
		private final RecyclerView recyclerView;

		public SpanCountUpdater(final RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			// Remove this listener so that it is invoked only once
			final RecyclerView recyclerView = this.recyclerView;
			// removeGlobalOnLayoutListener is the only removal method below API 16.
			if (Build.VERSION.SDK_INT < 16) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// Set the span count properly
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(requestedSpanCount));
		}
	}
}
