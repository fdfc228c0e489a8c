// Stand-in for the Android Support Library's LinearLayoutManager: lays a RecyclerView's items out
// as a vertical list and reports which of them are in view.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    boolean recycleOnDetach;

    public LinearLayoutManager(Context context) {
    }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        recycleOnDetach = recycleChildrenOnDetach;
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(true);
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(false);
    }
}
