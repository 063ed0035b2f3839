// Stand-in for the support library's GridLayoutManager: spanCount items a row; a new count
// re-lays the view it is attached to.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(final Context context, final int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public void setSpanCount(final int spanCount) {
        this.spanCount = spanCount;
        if (this.recyclerView != null) {
            this.recyclerView.setNumColumns(spanCount);
        }
    }
}
