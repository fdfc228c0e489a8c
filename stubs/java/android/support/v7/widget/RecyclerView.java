// Stand-in for the Android Support Library's RecyclerView: a ViewGroup that creates, binds and
// recycles its adapter's view holders and shows those in view, in rows its layout manager gives.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ItemAnimator itemAnimator = new SimpleItemAnimator() { };
    private final State state = new State();
    private final Rect offsets = new Rect();
    private final int touchSlop;

    /** Holders whose item views are children, and the recycled ones by view type. */
    private final List<ViewHolder> attached = new ArrayList<>();
    private final SparseArray<ArrayDeque<ViewHolder>> pool = new SparseArray<>();

    /** The top row is the one holding adapter position anchor; its top is anchorOffset (<= 0) below the padding. */
    private int anchor;
    private int anchorOffset;
    private int pendingScroll = NO_POSITION;
    private int placedFirst = NO_POSITION, placedLast = NO_POSITION, placedBottom;
    private int reportedFirst = NO_POSITION, reportedLast = NO_POSITION;

    /** Per pass: rows of positions, each item's first span and span count, measured row heights. */
    private int[] rowStart, spanIndex, spanSize, rowHeights;
    private int rows, passWidth;
    /** How far the ends of the list held back the last scroll (positive: held at the bottom). */
    private int clampDelta;
    private boolean inLayout, changedInLayout;

    private float downY, lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A list given no layout manager is a vertical list.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.observers.remove(this);
        recycleAll();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.observers.add(this);
        anchor = anchorOffset = 0;
        pendingScroll = NO_POSITION;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        recycleAll();
        if (this.layout != null) this.layout.recyclerView = null;
        this.layout = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setItemViewCacheSize(int size) {
        // Holders that leave the view are always recycled, as with a cache size of 0.
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls the least needed to show the item: to the top when it is above, to the bottom when below. */
    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : attached) {
            if (holder.itemView == child) return holder.position;
        }
        return NO_POSITION;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (adapter == null || getHeight() == 0 || y == 0) return;
        anchorOffset -= y;
        clampDelta = 0;
        runPass(getWidth(), getHeight());
        invalidate();
        reportedFirst = placedFirst;
        reportedLast = placedLast;
        int consumed = y - clampDelta;
        if (consumed != 0) dispatchScrolled(0, consumed);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) return anchor > 0 || anchorOffset < 0;
        return adapter != null && placedLast != NO_POSITION
                && (placedLast < adapter.getItemCount() - 1 || placedBottom > getHeight() - getPaddingBottom());
    }

    @Override
    public void requestLayout() {
        if (!inLayout) super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // Wrapping its content: the rows' heights, up to the limit.
            int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE;
            inLayout = true;
            changedInLayout = false;
            passWidth = width;
            int content = getPaddingTop() + getPaddingBottom();
            if (startPass()) {
                for (int r = 0; r < rows && content < limit && !changedInLayout; r++) content += rowHeight(r);
            }
            inLayout = false;
            height = Math.min(content, limit);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        runPass(r - l, b - t);
        if (placedFirst != reportedFirst || placedLast != reportedLast) {
            reportedFirst = placedFirst;
            reportedLast = placedLast;
            inLayout = true;
            try {
                dispatchScrolled(0, 0);
            } finally {
                inLayout = false;
            }
            if (changedInLayout) post(this::requestLayout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layout instanceof LinearLayoutManager && ((LinearLayoutManager) layout).recycleOnDetach) {
            recycleAll();
            placedFirst = placedLast = reportedFirst = reportedLast = NO_POSITION;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        track(e);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    /** A vertical drag past the touch slop scrolls the list by the finger's moves. */
    private void track(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dy = Math.round(lastY - y);
                    if (dy != 0) {
                        lastY = y;
                        scrollBy(0, dy);
                    }
                } else if (Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                break;
            default:
                dragging = false;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, dx, dy);
    }

    /** Adapter position of the first or last child at least partly in view, else NO_POSITION. */
    int visiblePosition(boolean first) {
        int result = NO_POSITION;
        for (ViewHolder holder : attached) {
            View v = holder.itemView;
            if (holder.position == NO_POSITION || v.getBottom() <= getPaddingTop()
                    || v.getTop() >= getHeight() - getPaddingBottom()) continue;
            if (result == NO_POSITION || (first ? holder.position < result : holder.position > result)) {
                result = holder.position;
            }
        }
        return result;
    }

    // Adapter changes: positions move at once; the views follow at the next layout.

    private void relayout() {
        if (inLayout) changedInLayout = true;
        else requestLayout();
    }

    void itemsChanged(int start, int count) {
        for (ViewHolder holder : attached) {
            if (holder.position >= start && holder.position < start + count) holder.needsBind = true;
        }
        relayout();
    }

    void itemsInserted(int start, int count) {
        for (ViewHolder holder : attached) {
            if (holder.position >= start) holder.position += count;
        }
        if (anchor > start) anchor += count;
        relayout();
    }

    void itemsRemoved(int start, int count) {
        for (ViewHolder holder : attached) {
            if (holder.position >= start + count) holder.position -= count;
            else if (holder.position >= start) holder.position = NO_POSITION;
        }
        if (anchor >= start + count) anchor -= count;
        else if (anchor > start) anchor = start;
        relayout();
    }

    void dataSetChanged() {
        for (ViewHolder holder : attached) holder.position = NO_POSITION;
        relayout();
    }

    // Layout pass.

    private void runPass(int width, int height) {
        inLayout = true;
        changedInLayout = false;
        try {
            fill(width, height);
        } finally {
            inLayout = false;
        }
        // An adapter change made while binding is laid out in the next pass.
        if (changedInLayout) post(this::requestLayout);
    }

    /** Drops stale holders and splits the items into rows; false when there are none. */
    private boolean startPass() {
        for (ViewHolder holder : new ArrayList<>(attached)) {
            if (holder.position == NO_POSITION) recycle(holder);
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        int spans = layout.spanCount();
        rowStart = new int[count + 1];
        spanIndex = new int[count];
        spanSize = new int[count];
        rows = 0;
        int used = spans;
        for (int i = 0; i < count; i++) {
            int size = layout.spanSize(i);
            if (used + size > spans) {
                rowStart[rows++] = i;
                used = 0;
            }
            spanIndex[i] = used;
            spanSize[i] = size;
            used += size;
        }
        rowStart[rows] = count;
        rowHeights = new int[rows];
        Arrays.fill(rowHeights, -1);
        return count > 0;
    }

    private int rowOf(int position) {
        int r = Arrays.binarySearch(rowStart, 0, rows, position);
        return r >= 0 ? r : -r - 2;
    }

    private void fill(int width, int height) {
        passWidth = width;
        if (!startPass()) {
            recycleAll();
            anchor = anchorOffset = 0;
            pendingScroll = NO_POSITION;
            placedFirst = placedLast = NO_POSITION;
            return;
        }
        int count = rowStart[rows];
        int top = getPaddingTop(), bottom = height - getPaddingBottom();
        int r0 = rowOf(Math.min(anchor, count - 1));
        int off = anchorOffset;
        if (pendingScroll != NO_POSITION) {
            int target = rowOf(Math.max(0, Math.min(pendingScroll, count - 1)));
            pendingScroll = NO_POSITION;
            if (target < r0 || (target == r0 && off < 0)) {
                r0 = target;
                off = 0;
            } else {
                int y = top + off, r = r0;
                while (r < target && y < bottom) y += rowHeight(r++);
                if (changedInLayout) return;
                if (r < target || y + rowHeight(target) > bottom) {
                    r0 = target;
                    off = bottom - top - rowHeight(target);
                }
            }
        }
        // Bring the anchor row to the top row in view, not past either end of the list.
        while (off > 0 && r0 > 0) off -= rowHeight(--r0);
        if (off > 0) {
            clampDelta -= off;
            off = 0;
        }
        while (r0 < rows - 1 && off + rowHeight(r0) <= 0) off += rowHeight(r0++);
        int y = top + off, r = r0;
        while (r < rows && y < bottom) y += rowHeight(r++);
        if (r == rows && y < bottom && (r0 > 0 || off < 0)) {
            off += bottom - y;
            clampDelta += bottom - y;
            while (off > 0 && r0 > 0) off -= rowHeight(--r0);
            if (off > 0) {
                clampDelta -= off;
                off = 0;
            }
            y = top + off;
            r = r0;
            while (r < rows && y < bottom) y += rowHeight(r++);
        }
        if (changedInLayout) return;

        anchor = rowStart[r0];
        anchorOffset = off;
        placedFirst = rowStart[r0];
        placedLast = rowStart[r] - 1;
        for (ViewHolder holder : new ArrayList<>(attached)) {
            if (holder.position < placedFirst || holder.position > placedLast) recycle(holder);
        }
        int inner = width - getPaddingLeft() - getPaddingRight(), spans = layout.spanCount();
        y = top + off;
        for (int row = r0; row < r; row++) {
            for (ViewHolder holder : attached) {
                int p = holder.position;
                if (p < rowStart[row] || p >= rowStart[row + 1]) continue;
                View v = holder.itemView;
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int left = getPaddingLeft() + spanIndex[p] * inner / spans + holder.decor.left + lp.leftMargin;
                int childTop = y + holder.decor.top + lp.topMargin;
                v.layout(left, childTop, left + v.getMeasuredWidth(), childTop + v.getMeasuredHeight());
            }
            y += rowHeights[row];
        }
        placedBottom = y;
    }

    /** Binds and measures the row's items (once per pass); 0 once an adapter change stops the pass. */
    private int rowHeight(int r) {
        if (changedInLayout) return 0;
        if (rowHeights[r] < 0) {
            int height = 0;
            for (int p = rowStart[r]; p < rowStart[r + 1]; p++) {
                ViewHolder holder = obtain(p);
                if (changedInLayout) return 0;
                height = Math.max(height, measure(holder));
            }
            rowHeights[r] = height;
        }
        return rowHeights[r];
    }

    private ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = null;
        for (ViewHolder h : attached) {
            if (h.position == position) holder = h;
        }
        if (holder != null && holder.viewType != type) {
            recycle(holder);
            holder = null;
        }
        if (holder == null) {
            ArrayDeque<ViewHolder> recycled = pool.get(type);
            holder = recycled != null && !recycled.isEmpty() ? recycled.pop() : adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
            holder.needsBind = true;
            attached.add(holder);
            LayoutParams lp = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        if (holder.needsBind) {
            holder.position = position;
            holder.needsBind = false;
            adapter.onBindViewHolder(holder, position);
        }
        return holder;
    }

    /** Measures the item to its cell less the decorations' offsets; returns its height with them. */
    private int measure(ViewHolder holder) {
        View v = holder.itemView;
        Rect decor = holder.decor;
        decor.setEmpty();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, v, this, state);
            decor.left += offsets.left;
            decor.top += offsets.top;
            decor.right += offsets.right;
            decor.bottom += offsets.bottom;
        }
        int p = holder.position, spans = layout.spanCount();
        int inner = passWidth - getPaddingLeft() - getPaddingRight();
        int cell = (spanIndex[p] + spanSize[p]) * inner / spans - spanIndex[p] * inner / spans;
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        v.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        decor.left + decor.right + lp.leftMargin + lp.rightMargin, lp.width),
                lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight() + decor.top + decor.bottom + lp.topMargin + lp.bottomMargin;
    }

    private void recycle(ViewHolder holder) {
        attached.remove(holder);
        removeViewInLayout(holder.itemView);
        adapter.onViewRecycled(holder);
        holder.position = NO_POSITION;
        holder.needsBind = true;
        ArrayDeque<ViewHolder> recycled = pool.get(holder.viewType);
        if (recycled == null) pool.put(holder.viewType, recycled = new ArrayDeque<>());
        recycled.push(holder);
    }

    private void recycleAll() {
        for (ViewHolder holder : new ArrayList<>(attached)) recycle(holder);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>(1);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : observers) rv.dataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : observers) rv.itemsChanged(position, 1);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView rv : observers) rv.itemsInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : observers) rv.itemsRemoved(position, 1);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        boolean needsBind = true;
        final Rect decor = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
