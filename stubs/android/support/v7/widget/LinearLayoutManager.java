// Stand-in for the support library's LinearLayoutManager: reports which rows of its RecyclerView show.
// Rows always run top to bottom (the app asks for VERTICAL, not reversed).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.visibleRow(true);
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.visibleRow(false);
    }
}
