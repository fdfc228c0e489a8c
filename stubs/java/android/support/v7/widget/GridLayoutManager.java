// Stand-in for the Android Support Library's GridLayoutManager: lays a RecyclerView's items out in
// rows of spanCount cells, each item taking the spans its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }

    /**
     * Items go in order into rows of spanCount spans: an item joins the current row when its spans
     * still fit there, else it starts the next row at span 0.
     */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public int getSpanIndex(int position, int spanCount) {
            return place(position, spanCount)[0];
        }

        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            return place(adapterPosition, spanCount)[1];
        }

        /** The span at which the item starts and the row that holds it. */
        private int[] place(int position, int spanCount) {
            int used = spanCount, row = -1, start = 0;
            for (int i = 0; i <= position; i++) {
                int size = getSpanSize(i);
                if (used + size > spanCount) {
                    row++;
                    used = 0;
                }
                start = used;
                used += size;
            }
            return new int[] {start, row};
        }
    }
}
