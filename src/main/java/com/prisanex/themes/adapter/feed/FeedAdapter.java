/*
 * Turns a live list of stored images into grid rows: image rows, ad placeholder rows and an
 * optional trailing progress row. setSourceItems swaps the results and moves the change listener
 * onto them, so writes to the store redraw the grid without further calls. getItemCount and
 * getImageIndex use the same ad arithmetic, and getItemViewType and onBindViewHolder go through
 * getImageIndex to turn a row position back into an image index. Image rows are created and bound
 * by the injected delegate, while ad and loading rows are empty holders inflated from a layout.
 */
package com.prisanex.themes.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.lib.ImageListener;
import com.prisanex.themes.lib.Navigator;

import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The feed grid over live image results. Image rows are type 0; while ads are active a full-width
 * placeholder row stands before image 27 and every 28th image after it, and while loading one
 * full-width progress row follows the last item.
 */
public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * Rows 0..26 are images 0..26 and row 27 is the first ad. After that, each ad is followed by
     * 28 images, so ads recur every 29 rows.
     */
    private static final int FIRST_AD_IMAGE = 27;
    private static final int IMAGES_PER_AD = 28;

    private final ImageAdapterDelegate imageAdapterDelegate;
    /**
     * Null until setSourceItems is first called. getSourceItems substitutes an empty list, so
     * counting and binding still work.
     */
    private RealmResults<Image> sourceItems;
    /**
     * Starts true, so a fresh adapter shows one progress row before any data arrives.
     */
    private boolean loading = true;
    private boolean adsActive = true;
    private boolean visible = true;

    @Inject
    public FeedAdapter(Context context, Navigator navigator, ImageAdapterDelegate imageAdapterDelegate) {
        this.imageAdapterDelegate = imageAdapterDelegate;
    }

    public void setListener(ImageListener listener) {
        imageAdapterDelegate.setListener(listener);
    }

    public void setSourceItems(RealmResults<Image> items) {
        // Listeners leave the old results first, so the old results can no longer redraw this
        // adapter after the swap.
        clearChangeListeners();
        sourceItems = items;
        // Later pages are only written to the store; the live results bring them here.
        if (isSourceValid()) {
            // Any change redraws the whole list. A listener is only added to results that are
            // still valid.
            sourceItems.addChangeListener(results -> notifyDataSetChanged());
        }
        // Runs even when items is null, so the grid empties.
        notifyDataSetChanged();
    }

    public List<Image> getSourceItems() {
        return sourceItems != null ? sourceItems : Collections.<Image>emptyList();
    }

    public void setLoading(boolean loading) {
        // Notifies only on a real change, so repeated calls with the same value do not redraw.
        boolean changed = this.loading != loading;
        this.loading = loading;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void deactivateAds() {
        // Only this method writes adsActive, so once ads are off they stay off for this adapter.
        adsActive = false;
        notifyDataSetChanged();
    }

    public boolean isAdsActive() {
        return adsActive;
    }

    /**
     * The ad rows are placeholders with nothing to reload.
     */
    public void clearAds() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void clearChangeListeners() {
        if (isSourceValid()) {
            sourceItems.removeAllChangeListeners();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The loading check must come first: with 10 images and no ads the count is 11, and row 10
        // would otherwise map to image 10, which does not exist.
        if (loading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        return getImageIndex(position) < 0 ? TYPE_AD : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        int images = getSourceItems().size();
        // With 56 images: 56 > 27, so ads = (56 - 27 - 1) / 28 + 1 = 2, giving 58 rows, or 59
        // while loading. With 27 images or fewer there are no ads, because the first ad only
        // precedes an existing image 27.
        int ads = adsActive && images > FIRST_AD_IMAGE ? (images - FIRST_AD_IMAGE - 1) / IMAGES_PER_AD + 1 : 0;
        return images + ads + (loading ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return imageAdapterDelegate.onCreateViewHolder(parent);
        }
        int layout = viewType == TYPE_AD ? R.layout.item_feed_ad : R.layout.item_feed_loading;
        // RowHolder has nothing to bind, which is why onBindViewHolder skips these rows.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            imageAdapterDelegate.onBindViewHolder(getSourceItems().get(getImageIndex(position)), holder);
        }
    }

    /**
     * The image index shown in the given row, or -1 for an ad row.
     */
    private int getImageIndex(int position) {
        // Without ads, and before the first ad, a row's position equals its image index.
        if (!adsActive || position < FIRST_AD_IMAGE) {
            return position;
        }
        // Row 57: rest = 30 % 29 = 1 and ad = 1, so the index is 27 + 28 + 1 - 1 = 55. Row 56
        // gives rest 0, which is an ad.
        int rest = (position - FIRST_AD_IMAGE) % (IMAGES_PER_AD + 1);
        int ad = (position - FIRST_AD_IMAGE) / (IMAGES_PER_AD + 1);
        return rest == 0 ? -1 : FIRST_AD_IMAGE + IMAGES_PER_AD * ad + rest - 1;
    }

    private boolean isSourceValid() {
        // isValid turns false once the results can no longer be read, for example after their
        // Realm closes.
        return sourceItems != null && sourceItems.isValid();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
