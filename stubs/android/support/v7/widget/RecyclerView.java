// Stand-in for the support library's RecyclerView. The platform's GridView does the work: every
// adapter item is shown in a grid of the layout manager's span count, each item inset by the
// item decorations' offsets, and the layout manager hears when the view is attached and detached.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Unlike the support library's RecyclerView, which is a ViewGroup laying out its own children,
 * this one is a GridView, so GridView methods such as setNumColumns also apply to it.
 */
public class RecyclerView extends GridView {
    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private LayoutManager layoutManager;

    public RecyclerView(final Context context) {
        super(context);
    }

    public RecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The grid's size never depends on its items here, so there is nothing to skip. */
    public void setHasFixedSize(final boolean hasFixedSize) {
    }

    public void setLayoutManager(final LayoutManager layout) {
        this.layoutManager = layout;
        layout.recyclerView = this;
        setNumColumns(layout.spanCount);
    }

    public LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public void addItemDecoration(final ItemDecoration decoration) {
        this.itemDecorations.add(decoration);
        invalidateViews();
    }

    /**
     * The second argument is ignored and the adapter is simply replaced, whereas the support
     * library's swapAdapter uses it to choose whether existing views are recycled.
     */
    public void swapAdapter(final Adapter adapter, final boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    /** Each item view sits in a frame padded by the decorations' offsets; the frame keeps its holder. */
    @SuppressWarnings("unchecked")
    public void setAdapter(final Adapter adapter) {
        setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(final int position) {
                return null;
            }

            @Override
            public long getItemId(final int position) {
                return position;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    // The view type is always 0 here; the support library passes what the
                    // adapter's getItemViewType returns, which is 0 unless overridden.
                    final ViewHolder created = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    frame = new FrameLayout(getContext());
                    frame.addView(created.itemView);
                    frame.setTag(created);
                }
                final ViewHolder holder = (ViewHolder) frame.getTag();
                final Rect offsets = new Rect();
                final Rect itemOffsets = new Rect();
                for (final ItemDecoration decoration : RecyclerView.this.itemDecorations) {
                    decoration.getItemOffsets(itemOffsets, holder.itemView, RecyclerView.this, RecyclerView.this.state);
                    offsets.set(offsets.left + itemOffsets.left, offsets.top + itemOffsets.top,
                            offsets.right + itemOffsets.right, offsets.bottom + itemOffsets.bottom);
                }
                frame.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return frame;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.layoutManager != null) {
            this.layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.layoutManager != null) {
            this.layoutManager.onDetachedFromWindow(this, this.recycler);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(final View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return this.position;
        }
    }

    /** Lays the items out in spanCount columns; GridLayoutManager changes the count. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int spanCount = 1;

        public void onAttachedToWindow(final RecyclerView view) {
        }

        public void onDetachedFromWindow(final RecyclerView view, final Recycler recycler) {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static final class Recycler {
    }

    public static final class State {
    }
}
