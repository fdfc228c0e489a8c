// Stand-in for the Android Support Library's ViewPager: keeps the adapter's current page and one
// on each side, lays them out side by side with the current one filling the pager, and tells its
// listeners of the selected page. No touch paging.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static final class Page {
        final Object object;
        int position;

        Page(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<Page> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;
    private boolean firstLayout = true;
    private boolean populating;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            adapter.startUpdate(this);
            for (Page page : pages) adapter.destroyItem(this, page.position, page.object);
            adapter.finishUpdate(this);
            pages.clear();
            removeAllViews();
            currentItem = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.pager = this;
            if (!firstLayout) populate();
        }
        requestLayout();
    }

    /** Fires onPageSelected when the (clamped) item differs from the current one. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) return;
        if (item == currentItem && !pages.isEmpty()) return;
        setCurrentItemInternal(item);
    }

    private void setCurrentItemInternal(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        if (!firstLayout) populate();
        requestLayout();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        boolean needPopulate = pages.size() < 3 && pages.size() < count;
        int newCurrentItem = currentItem;
        boolean updating = false;
        for (Iterator<Page> it = pages.iterator(); it.hasNext(); ) {
            Page page = it.next();
            int newPosition = adapter.getItemPosition(page.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED || newPosition == page.position) continue;
            needPopulate = true;
            if (newPosition == PagerAdapter.POSITION_NONE) {
                it.remove();
                if (!updating) {
                    adapter.startUpdate(this);
                    updating = true;
                }
                adapter.destroyItem(this, page.position, page.object);
                if (page.position == currentItem) newCurrentItem = Math.max(0, Math.min(currentItem, count - 1));
            } else {
                if (page.position == currentItem) newCurrentItem = newPosition;
                page.position = newPosition;
            }
        }
        if (updating) adapter.finishUpdate(this);
        if (needPopulate) setCurrentItemInternal(newCurrentItem);
    }

    /** Makes the pages from current - 1 to current + 1 and drops the others. */
    private void populate() {
        if (adapter == null || populating || getWindowToken() == null) return;
        populating = true;
        try {
            int first = Math.max(0, currentItem - 1);
            int last = Math.min(adapter.getCount() - 1, currentItem + 1);
            adapter.startUpdate(this);
            for (Iterator<Page> it = pages.iterator(); it.hasNext(); ) {
                Page page = it.next();
                if (page.position < first || page.position > last) {
                    it.remove();
                    adapter.destroyItem(this, page.position, page.object);
                }
            }
            for (int position : new int[] {currentItem, currentItem - 1, currentItem + 1}) {
                if (position >= first && position <= last && pageAt(position) == null) {
                    pages.add(new Page(adapter.instantiateItem(this, position), position));
                }
            }
            Page current = pageAt(currentItem);
            adapter.setPrimaryItem(this, currentItem, current != null ? current.object : null);
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) return page;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = currentItem;
            for (Page page : pages) {
                if (adapter.isViewFromObject(child, page.object)) position = page.position;
            }
            int left = (position - currentItem) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        firstLayout = false;
    }
}
