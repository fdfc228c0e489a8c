/*
 * Adds gaps between the cells of a RecyclerView laid out by a GridLayoutManager, optionally
 * padding the outer edges too. Builder takes one uniform spacing or separate horizontal and
 * vertical values. getItemOffsets reads span count, span index and span size and splits the
 * horizontal spacing into left and right parts so every column loses the same width. The layout
 * manager is cached on first use, so one instance should serve a single RecyclerView.
 */
package com.prisanex.themes.lib;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;
    private GridLayoutManager gridLayoutManager;

    private GridSpacingItemDecoration(Builder builder) {
        this.includeEdge = builder.includeEdge;
        // Zero counts as unset, so a nonzero uniform spacing overrides both separate values, and
        // spacing(0) cannot force zero gaps.
        if (builder.spacing != 0) {
            this.horizontalSpacing = builder.spacing;
            this.verticalSpacing = builder.spacing;
        } else {
            this.horizontalSpacing = builder.horizontalSpacing;
            this.verticalSpacing = builder.verticalSpacing;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (gridLayoutManager == null) {
            // The cast throws ClassCastException for any other layout manager, and the cached
            // reference is not refreshed if the layout manager is replaced.
            gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        }
        final int spanCount = gridLayoutManager.getSpanCount();
        final int position = parent.getChildAdapterPosition(view);// item position
        final int spanSize = gridLayoutManager.getSpanSizeLookup()
                .getSpanSize(position);
        final int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount); // item column
        int lastItemPosition = parent.getAdapter().getItemCount() - 1;
        boolean isLastRow;
        if (spanSize == 1) {
            // Example: spanCount 3 and last position 7; item 6 at spanIndex 0 gives 6+3-0=9 > 7,
            // so it is in the last row; item 3 at spanIndex 0 gives 6, which is not.
            isLastRow = position + spanCount - spanIndex > lastItemPosition;
        } else {
            isLastRow = position + (spanCount - spanIndex) / spanSize > lastItemPosition;
        }
        final int group = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount)
        ; // item group

        if (includeEdge) {
            // Example with spacing 12 and spanCount 3: column 0 gets left 12 and right 4, column 1
            // gets 8 and 8, column 2 gets 4 and 12, so each column loses 16.
            outRect.left = horizontalSpacing - spanIndex * horizontalSpacing / spanCount;
            outRect.right = (spanIndex + spanSize) * horizontalSpacing / spanCount;
            // if edges are included, top spacing is placed on every cell
            // bottom spacing is only placed on last row cells
            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow ? verticalSpacing : 0;
        } else {
            // without edges, top spacing is placed on all group cells except first group
            // bottom spacing is not added to items
            outRect.left = spanIndex * horizontalSpacing / spanCount;
            // Example with spacing 12 and spanCount 3: column 0 gets left 0 and right 8, column 1
            // gets 4 and 4, column 2 gets 8 and 0, so each column loses 8.
            outRect.right = horizontalSpacing - (spanIndex + spanSize) * horizontalSpacing / spanCount;
            // Only rows after the first span group get top spacing, so no gap appears above the
            // grid.
            outRect.top = group == 0 ? 0 : verticalSpacing;
        }
    }

    public static final class Builder {

        private int spacing = 0;
        private boolean includeEdge;
        private int verticalSpacing;
        private int horizontalSpacing;

        private Builder() {
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder verticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Builder horizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }
    }
}
