// Stand-in for the support library's ViewPager, under the obfuscated names the app was built
// against. It shows the current page full size, keeps the pages beside it instantiated, destroys
// the rest and tells the listener when another page is set with a(int, boolean). Its saved state
// keeps the current page when the activity is recreated.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    /** Page change listener: b(int) a page was selected, a(int, float) scrolled, a(int) scroll state. */
    public interface e {
        void b(int position);

        void a(int position, float positionOffset);

        void a(int state);
    }

    private final SparseArray<Object> items = new SparseArray<>();
    private FragmentStatePagerAdapter adapter;
    private e listener;
    private int currentItem;
    private int pageMargin;

    public ViewPager(final Context context) {
        super(context);
    }

    public ViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        this.currentItem = 0;
        populate();
    }

    public void setPageMargin(final int marginPixels) {
        this.pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(final e listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    /** Sets the current page; the listener hears of it when the page changes. */
    public void a(final int item, final boolean smoothScroll) {
        final int position = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        if (position == this.currentItem) {
            return;
        }
        this.currentItem = position;
        populate();
        requestLayout();
        if (this.listener != null) {
            this.listener.b(position);
            this.listener.a(position, 0f);
        }
    }

    private void populate() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            final int position = this.items.keyAt(i);
            if (Math.abs(position - this.currentItem) > 1) {
                this.adapter.destroyItem(this, position, this.items.valueAt(i));
                this.items.removeAt(i);
            }
        }
        final int last = Math.min(this.currentItem + 1, this.adapter.getCount() - 1);
        for (int position = Math.max(0, this.currentItem - 1); position <= last; position++) {
            if (this.items.get(position) == null) {
                this.items.put(position, this.adapter.instantiateItem(this, position));
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("currentItem", this.currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // The adapter must already be set or this throws; the support library's pager keeps the
        // position until an adapter comes.
        a(bundle.getInt("currentItem"), false);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /** Each page sits one page width plus the margin from its neighbour; the current one shows. */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            for (int j = 0; j < this.items.size(); j++) {
                if (this.adapter.isViewFromObject(child, this.items.valueAt(j))) {
                    final int left = (this.items.keyAt(j) - this.currentItem) * (width + this.pageMargin);
                    child.layout(left, 0, left + width, b - t);
                }
            }
        }
    }
}
