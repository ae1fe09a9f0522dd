// Stand-in for the support library's RecyclerView: a vertical ScrollView holding one row view per adapter
// item (created and bound through the adapter); every adapter change rebuilds all rows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library's RecyclerView, a ViewGroup that lays out rows through its
 * LayoutManager, this is a ScrollView around a vertical LinearLayout, and its layout manager only
 * answers visibility queries.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int scrollState; // 0 idle, 1 dragging

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Rows change without animation. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** Only a hint; rows are rebuilt in full either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        // Every item gets a new holder, created and bound at once, with no recycling. The real
        // RecyclerView binds only rows near the viewport and reuses holders.
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    /** Position of the first (or last) row inside the viewport; all rows count before layout; -1 if none. */
    int visibleRow(boolean first) {
        boolean all = getHeight() == 0 || rows.isLayoutRequested();
        int found = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            int top = rows.getTop() + row.getTop();
            if (all || (top + row.getHeight() > getScrollY() && top < getScrollY() + getHeight())) {
                if (first) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only idle (0) and dragging (1) are reported here; the real RecyclerView also reports
        // settling (2) during a fling.
        int state = action == MotionEvent.ACTION_MOVE ? 1
                : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : scrollState;
        if (state != scrollState) {
            scrollState = state;
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScrollStateChanged(this, state);
            }
        }
        return super.onTouchEvent(ev);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** No stable ids: -1 (NO_ID). */
        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        /** Number of rows showing in the viewport. */
        public int getChildCount() {
            int first = recyclerView == null ? -1 : recyclerView.visibleRow(true);
            return first < 0 ? 0 : recyclerView.visibleRow(false) - first + 1;
        }
    }
}
