/*
 * Pages through a live Realm result of images, one ItemFragment per image id, and can append one
 * extra loading page after the last item. That page is added and removed straight through the
 * FragmentManager instead of the state-saving base class, and loadingPosition tracks where it
 * sits. A change listener on the results keeps itemCount in step and tells SourceChangeListener
 * about shrinks and changes.
 */
package com.prisanex.themes.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.ui.ItemFragment;

import io.realm.RealmResults;

public final class ItemPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private RealmResults<Image> sourceItems;
    private Integer loadingPosition = null;
    private int itemCount;
    /**
     * Starts true, so a new adapter shows the loading page until setLoading(false) is called.
     */
    private boolean loading = true;
    private SourceChangeListener listener;

    public ItemPagerAdapter(FragmentManager fm, RealmResults<Image> items, @Nullable SourceChangeListener listener) {
        super(fm);
        this.fragmentManager = fm;
        this.sourceItems = items;
        this.itemCount = this.sourceItems.size();
        this.listener = listener;
        // Removes every change listener on these results, including ones registered elsewhere, so
        // only this adapter's listener stays attached.
        clearChangeListeners();
        registerChangeListener();
    }

    @Override
    public Fragment getItem(int position) {
        return ItemFragment.newInstance(sourceItems.get(position).getId());
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        Object item;
        // With 10 items and loading on, getCount is 11 and position 10 gets a placeholder fragment
        // for id 0, committed at once so it exists before the pager uses it.
        if (loading && position >= itemCount) {
            item = ItemFragment.newInstance(0);
            fragmentManager
                    .beginTransaction()
                    .add(container.getId(), (ItemFragment) item)
                    .commitNowAllowingStateLoss();
            loadingPosition = position;
        } else {
            item = super.instantiateItem(container, position);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the placeholder is removed directly; other pages go through the base class, which
        // saves their state.
        if (loadingPosition != null && position == loadingPosition) {
            ItemFragment fragment = (ItemFragment) object;
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
            loadingPosition = null;
        } else {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return itemCount + (loading ? 1 : 0);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on each
        // notifyDataSetChanged, because positions shift as the results change.
        return POSITION_NONE;
    }

    public void setLoading(boolean loading) {
        // Redraws only when the flag actually flips, which adds or removes the loading page.
        boolean changed = this.loading != loading;
        this.loading = loading;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public RealmResults<Image> getSourceItems() {
        return sourceItems;
    }

    public void clearChangeListeners() {
        if (isSourceValid()) {
            sourceItems.removeAllChangeListeners();
        }
    }

    private void registerChangeListener() {
        if (isSourceValid()) {
            sourceItems.addChangeListener(items -> {
                int oldItemCount = itemCount;
                itemCount = items.size();
                if (oldItemCount != itemCount) {
                    if (listener != null) {
                        // For 10 items shrinking to 7, onRemoveItems gets 3; growth is not
                        // reported here, only through onItemsChanged.
                        int removedItemCount = Math.abs(itemCount - oldItemCount);
                        if (oldItemCount > itemCount) {
                            listener.onRemoveItems(removedItemCount);
                        }
                    }
                    try {
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemsChanged();
                        }
                    } catch (NullPointerException ignored) {

                    }
                }
            });
        }
    }

    private boolean isSourceValid() {
        return sourceItems != null && sourceItems.isValid();
    }

    public interface SourceChangeListener {

        void onItemsChanged();

        void onRemoveItems(int removedCount);

    }

}
