/*
 * Drives a ViewPager of images that DataFetcher loads page by page for the query held in
 * detailIntent. start loads offset 0; its callback renders content, builds an ItemPagerAdapter
 * over the results and restores detailIntent.position. An endless-scroll listener then requests
 * further offsets as pages are selected, until the last page detaches it. A second page listener
 * stores the current position, logs the image and marks it viewed, lowering its category's count
 * the first time. detailIntent is shared, mutable state whose count and position are rewritten by
 * callbacks, so setDetailIntent must come before start.
 */
package com.prisanex.themes.presenter;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.prisanex.themes.adapter.ItemPagerAdapter;
import com.prisanex.themes.db.callback.ImagesCallback;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.lib.BaseEndlessViewScrollListener;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.FullscreenManager;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.ItemPagerView;

import io.realm.RealmResults;

import java.util.Date;

import javax.inject.Inject;

public final class ItemPagerPresenter {
    /**
     * Once cleared by detachPageListener, nothing in this class sets it back to true, so no
     * further pages load for this presenter.
     */
    private boolean scrollLoadEnabled = true;
    private final BaseActivity activity;
    private final Preference preference;
    private final Logger logger;
    private final ViewedImageRepository viewedImageRepository;
    private final DataFetcher dataFetcher;
    private final ImageRepository imageRepository;
    private final ImageCounterRepository imageCounterRepository;
    private final FullscreenManager fullscreenManager;

    /**
     * Only one listener of each kind is kept, so an older one can be removed before a replacement
     * is added.
     */
    private EndlessViewPagerPageChangeListener pageChangeListener;
    private ImagePageSelectedListener imagePageSelectedListener;
    private ItemPagerAdapter adapter;
    private ItemPagerView view;
    private DetailIntent detailIntent;
    private final CategoryRepository categoryRepository;

    @Inject
    ItemPagerPresenter(Preference preference, DataFetcher dataFetcher,
                       ImageCounterRepository imageCounterRepository, ImageRepository imageRepository,
                       ViewedImageRepository viewedImageRepository, CategoryRepository categoryRepository,
                       Logger logger, BaseActivity activity) {
        this.preference = preference;
        this.viewedImageRepository = viewedImageRepository;
        this.dataFetcher = dataFetcher;
        this.imageCounterRepository = imageCounterRepository;
        this.imageRepository = imageRepository;
        this.categoryRepository = categoryRepository;
        this.logger = logger;
        this.activity = activity;
        fullscreenManager = new FullscreenManager();
    }

    public void setView(ItemPagerView view) {
        this.view = view;
    }

    /**
     * Called when no more pages remain: it blocks onLoad, removes the endless listener and turns
     * off the adapter's loading indicator.
     */
    private void detachPageListener() {
        scrollLoadEnabled = false;
        if (view != null && pageChangeListener != null)
            view.getContentPager().removeOnPageChangeListener(pageChangeListener);
        if (adapter != null) {
            adapter.setLoading(false);
        }
    }

    public void setDetailIntent(DetailIntent detailIntent) {
        this.detailIntent = detailIntent;
    }

    public DetailIntent getDetailIntent() {
        return detailIntent;
    }

    /**
     * Dropping the view and the adapter's listeners keeps late callbacks from touching a destroyed
     * screen.
     */
    public void onDestroy() {
        view = null;
        if (adapter != null)
            adapter.clearChangeListeners();
    }

    /**
     * The callback carries the offset, so it can tell whether the result is the first page.
     */
    private void loadPage(int offset) {
        if (view != null)
            view.render(LCEState.LOAD);
        dataFetcher.fetchImages(detailIntent, offset, new PagerImagesCallback(offset));
    }

    /**
     * Must run before markImageAsViewed, because isNewImage is what decides whether the category
     * count is decremented; the reverse order would never decrement.
     */
    private void markImageViewed(Image currentPageImage) {
        if (viewedImageRepository.isNewImage(currentPageImage, preference)) {
            categoryRepository.decrementItem(currentPageImage.getCategoryId());
        }
    }

    public void init() {
        logger.setCurrentScreen(activity, LogScreen.PAGER);
    }

    /**
     * A retry always starts again from the first page.
     */
    public void errorRetryClicked() {
        loadPage(0);
    }

    /**
     * sync applies the current fullscreen state to the newly attached listener, so the UI matches
     * it after returning.
     */
    public void resume(final FullscreenManager.OnToggleViewListener listener) {
        fullscreenManager.setToggleViewListener(listener);
        fullscreenManager.sync();
    }

    public void pause() {
        fullscreenManager.setToggleViewListener(null);
    }

    public void onItemClicked() {
        fullscreenManager.toggle();
    }

    /**
     * Loads only while no adapter exists, so a restart after content was shown does not fetch
     * again.
     */
    public void start() {
        if (adapter == null) {
            loadPage(0);
        }
    }

    public class PagerImagesCallback extends ImagesCallback {
        private int offset = 0;

        PagerImagesCallback(int offset) {
            super(imageRepository, imageCounterRepository, detailIntent);
            this.offset = offset;
        }

        @Override
        public void onFetchSuccess(RealmResults<Image> items, @Nullable Date requestTime, int newItemsCount, int totalCount) {
            // The total becomes detailIntent.count, which later bounds showResults and the offsets
            // that onLoad requests.
            detailIntent.count = totalCount;
            if (view != null)
                view.render(LCEState.CONTENT);
            // Only the first page builds the adapter and stores the request time; results for
            // later offsets skip this block.
            if (offset == 0) {
                // An empty result is shown as an error state rather than an empty pager.
                if (totalCount == 0) {
                    onFetchError(null);
                    return;
                }
                if (view != null)
                    showResults(items);
                if (requestTime != null)
                    preference.setLastRequestTime(requestTime);
            }
            // Example: offset 60 with totalCount 100 gives 120 > 99, so this is the last page and
            // paging stops.
            if (offset + ActivityModule.PAGE_LIMIT > totalCount - 1)
                detachPageListener();
        }

        /**
         * A null Throwable is passed for the empty case; only the error state is rendered.
         */
        @Override
        public void onFetchError(Throwable t) {
            if (view != null)
                view.render(LCEState.ERROR);
        }
    }


    /**
     * Builds the adapter, wires both page listeners and restores the saved position; an empty list
     * finishes the activity instead.
     */
    private void showResults(final RealmResults<Image> items) {
        if (items.size() > 0) {
            adapter = new ItemPagerAdapter(activity.getSupportFragmentManager(), items
                    , new ItemPagerAdapter.SourceChangeListener() {
                @Override
                public void onRemoveItems(int removedCount) {
                    // removedCount is the number of removed items and is subtracted from count
                    // before the pager is rebuilt.
                    detailIntent.count -= removedCount;
                    showResults(adapter.getSourceItems());
                }

                @Override
                public void onItemsChanged() {
                    if (view != null) {
                        // Clamps the saved position after items change, or finishes the activity
                        // once nothing remains.
                        if (items.size() > 0) {
                            if (detailIntent.position >= items.size())
                                detailIntent.position = items.size() - 1;
                            view.setActionsImage(items.get(detailIntent.position));
                        } else
                            activity.finish();
                    }
                }
            });
            view.getContentPager().setAdapter(adapter);
            // More items exist than are loaded, so a fresh endless listener is attached in place
            // of any earlier one.
            if (items.size() < detailIntent.count) {
                if (pageChangeListener != null)
                    view.getContentPager().removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = new EndlessViewPagerPageChangeListener();
                // The start page comes from the number of whole pages already loaded, minus one.
                // Example: a count of exactly one page gives 1 and then 0; a count below one page
                // gives 0, which stays 0.
                int initialPage = adapter.getCount() / ActivityModule.PAGE_LIMIT;
                if (initialPage > 0)
                    initialPage--;
                pageChangeListener.setCurrentPage(initialPage);
                view.getContentPager().addOnPageChangeListener(pageChangeListener);
            } else {
                detachPageListener();
            }
            // The listener of an earlier adapter goes, so each page selection is handled once.
            if (imagePageSelectedListener != null)
                view.getContentPager().removeOnPageChangeListener(imagePageSelectedListener);
            imagePageSelectedListener = new ImagePageSelectedListener();
            view.getContentPager().addOnPageChangeListener(imagePageSelectedListener);
            // Clamps a stale position. Example: position 5 with 3 items becomes 2.
            if (detailIntent.position >= items.size())
                detailIntent.position = items.size() - 1;
            view.getContentPager().setCurrentItem(detailIntent.position);
            view.setActionsImage(items.get(detailIntent.position));
        } else {
            activity.finish();
        }
    }

    public FullscreenManager getFullscreenManager() {
        return fullscreenManager;
    }

    class ImagePageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        private ImagePageSelectedListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores positions outside either the adapter's count or its source list, so get
            // below cannot go out of range.
            if (position < adapter.getCount() && adapter.getSourceItems().size() > 0 && position < adapter.getSourceItems().size()) {
                Image currentImage = adapter.getSourceItems().get(position);
                detailIntent.position = position;
                // Logging and viewed marking happen only for a valid object; the action image is
                // updated either way.
                if (BaseRepository.isValidObject(currentImage)) {
                    logger.logEvent(new LogEvent.ImagePagerEvent.OnImage(currentImage.getImageId(), detailIntent, activity, categoryRepository, fullscreenManager.isFullscreen()));
                    markImageViewed(currentImage);
                    viewedImageRepository.markImageAsViewed(currentImage);
                }
                view.setActionsImage(currentImage);
            }
        }
    }

    public class EndlessViewPagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private BaseEndlessViewScrollListener scrollListener = new BaseEndlessViewScrollListener(5) {
            @Override
            public void onLoad(int page, int totalItemsCount) {
                if (scrollLoadEnabled) {
                    // Example: page 3 asks for offset 3 * PAGE_LIMIT, and the check below drops it
                    // unless it is at most count - 1.
                    int offset = page * ActivityModule.PAGE_LIMIT;
                    if (offset <= detailIntent.count - 1) {
                        // The loading indicator is set before the fetch; detachPageListener clears
                        // it once the last page arrives.
                        adapter.setLoading(true);
                        loadPage(offset);
                    }
                }
            }
        };

        EndlessViewPagerPageChangeListener() {
        }

        /**
         * Tells the scroll helper which page is already loaded, so it does not request that page
         * again.
         */
        void setCurrentPage(int currentPage) {
            scrollListener.setCurrentPage(currentPage);
        }

        @Override
        public void onPageSelected(int position) {
            // Each selected position, with the current item count, goes to the scroll helper,
            // which decides when onLoad runs.
            scrollListener.onScrolled(position, adapter.getCount());
        }
    }
}
