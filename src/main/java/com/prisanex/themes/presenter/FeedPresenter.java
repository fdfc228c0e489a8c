/*
 * Drives an image feed screen: it fetches pages of images for the current DetailIntent, hands them
 * to the FeedAdapter, and tells the FeedView which load, content, empty or error state to render.
 * setDetailIntent must run before init, loadData and the other methods that read detailIntent, and
 * getLayoutManager before pause or any scrolling, since those use the stored manager. Loading goes
 * from loadData or refreshItems through loadItems to DataFetcher, and results return in
 * ImagesFetchCallback. EndlessScrollListener asks for more pages as the user nears the end.
 * hasMoreItems and detailIntent's count and position are shared by these paths, and onDestroy
 * stops the ad timer and drops the view.
 */
package com.prisanex.themes.presenter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prisanex.themes.R;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.db.callback.ImagesCallback;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.lib.BaseEndlessViewScrollListener;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.ImageListener;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.model.Tab;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.FeedFragment;
import com.prisanex.themes.view.FeedView;

import io.realm.RealmResults;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public final class FeedPresenter implements ImageListener {
    private final ImageRepository imageRepository;
    private final Context context;
    private final Logger logger;
    private final Navigator navigator;
    private final DataFetcher dataFetcher;
    private final FavoriteImageRepository favoriteImageRepository;
    private final ImageCounterRepository imageCounterRepository;
    private final FeedAdapter feedAdapter;
    private final CategoryRepository categoryRepository;
    public Preference pref;
    private DetailIntent detailIntent;
    private FeedFragment feedFragment;
    private EndlessScrollListener endlessScrollListener;
    private GridLayoutManager layoutManager;
    private FeedView feedView;
    private ImagesCallback imagesCallback;
    /**
     * Cleared once all known items are loaded; only refreshItems sets it back, so scrolling asks
     * for no more pages until then.
     */
    private boolean hasMoreItems = true;
    /**
     * java.util.Timer runs its tasks on its own background thread, so clearAds is called off the
     * main thread.
     */
    private Timer timer = new Timer();
    /**
     * Title of the sort tab, sent with open and scroll log events; init leaves it unchanged for
     * favorites.
     */
    private String categoryTitle = null;
    private FeedPresenter.QueryItemsResultListener queryItemsResultListener;

    @Inject
    FeedPresenter(ImageRepository imageRepository,
                  Preference pref,
                  Context context,
                  Navigator navigator,
                  Logger logger,
                  DataFetcher dataFetcher,
                  FavoriteImageRepository favoriteImageRepository,
                  ImageCounterRepository imageCounterRepository,
                  CategoryRepository categoryRepository,
                  FeedAdapter feedAdapter) {
        this.imageRepository = imageRepository;
        this.pref = pref;
        this.context = context;
        this.navigator = navigator;
        this.logger = logger;
        this.dataFetcher = dataFetcher;
        this.favoriteImageRepository = favoriteImageRepository;
        this.imageCounterRepository = imageCounterRepository;
        this.categoryRepository = categoryRepository;
        this.feedAdapter = feedAdapter;
        endlessScrollListener = new EndlessScrollListener();
        feedAdapter.setListener(this);
        // Every 300000 ms (five minutes), first firing five minutes after construction, the
        // adapter drops its ads until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                feedAdapter.clearAds();
            }
        }, 300000L, 300000L);
    }

    public GridLayoutManager getLayoutManager() {
        // Each call builds a new manager and replaces the stored one that pause and scrolling
        // read, so the list should use the manager returned last.
        layoutManager = new GridLayoutManager(context, ActivityModule.GRID_COLUMN_COUNT);
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 is an image cell taking one column; any other type spans the full
                // grid width.
                return (feedAdapter != null && feedAdapter.getItemViewType(position) != 0)
                        ? ActivityModule.GRID_COLUMN_COUNT
                        : 1;
            }
        });
        return layoutManager;
    }

    public FeedAdapter getAdapter() {
        return feedAdapter;
    }

    public void setFragment(FeedFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    public void setView(FeedView feedView) {
        this.feedView = feedView;
    }

    private void loadItems(int offset) {
        // For favorites with no stored items this renders EMPTY and makes no fetch.
        if (isFavoritesNonEmpty()) {
            logger.logEvent(new LogEvent.FeedEvent.Scroll(
                    detailIntent.getCategoryTitle(context, categoryRepository),
                    categoryTitle,
                    detailIntent.query,
                    (int) detailIntent.count,
                    offset
            ));
            imagesCallback = new ImagesFetchCallback(offset);
            dataFetcher.fetchImages(detailIntent, offset, imagesCallback);
        }
    }

    public void setDetailIntent(DetailIntent detailIntent) {
        this.detailIntent = detailIntent;
        // The favorites feed shows no ads, so the adapter is switched off up front.
        if (detailIntent.categoryId == ApiService.CATEGORY_ID_FAVORITES) {
            feedAdapter.deactivateAds();
        }
    }

    public String getQuery() {
        return detailIntent.query;
    }

    public void onDestroy() {
        timer.cancel();
        feedAdapter.clearChangeListeners();
        feedView = null;
        imagesCallback = null;
    }

    @DrawableRes
    public int getNotFoundImageId() {
        int imageId;
        switch (detailIntent.categoryId) {
            case ApiService.CATEGORY_ID_SEARCH:
                imageId = R.drawable.ic_search;
                break;
            case ApiService.CATEGORY_ID_FAVORITES:
                imageId = R.drawable.ic_favorites_fill;
                break;
            default:
                imageId = R.drawable.ic_image;
        }
        return imageId;
    }

    @StringRes
    public int getNotFoundTextId() {
        int textId;
        switch (detailIntent.categoryId) {
            case ApiService.CATEGORY_ID_SEARCH:
                textId = R.string.search_not_found;
                break;
            case ApiService.CATEGORY_ID_FAVORITES:
                textId = R.string.favorites_not_found;
                break;
            default:
                textId = R.string.feed_empty;
        }
        return textId;
    }

    public void setQueryItemsResultListener(QueryItemsResultListener queryItemsResultListener) {
        this.queryItemsResultListener = queryItemsResultListener;
    }

    public void loadData() {
        // Ids at or above CATEGORY_ID_ALL load at once. For lower ids isFavoritesNonEmpty is true
        // for everything but favorites, so the feed is cleared and reloaded; empty favorites
        // render EMPTY first and reload only if the shown ids no longer match the favorite ids.
        if (detailIntent.categoryId >= ApiService.CATEGORY_ID_ALL) {
            loadItems(0);
        } else if (isFavoritesNonEmpty() || haveIdsChanged()) {
            imageRepository.clearFeed(detailIntent,
                    () -> loadItems(0),
                    error -> {
                        if (feedView != null) {
                            feedView.render(LCEState.ERROR);
                        }
                    }
            );
        }
    }

    public EndlessScrollListener getEndlessScrollListener() {
        return endlessScrollListener;
    }

    public void refreshItems() {
        if (feedView != null) {
            feedView.render(LCEState.LOAD);
        }
        // Zeroing count and position makes the next fetch start from the top and lets
        // onFetchSuccess set count from the server total.
        detailIntent.count = 0;
        detailIntent.position = 0;
        // Paging starts over as for an emptied list, which the list, hidden while loading, never shows.
        hasMoreItems = true;
        endlessScrollListener.scrollListener.onScrolled(0, 0);
        imageRepository.clearFeed(detailIntent,
                () -> {
                    loadItems(0);
                    if (detailIntent.categoryId >= ApiService.CATEGORY_ID_ALL) {
                        // For server categories the last request time becomes the previous request
                        // time; date-sorted feeds also refresh the navigation menu.
                        pref.setPreviousRequestTime(pref.getLastRequestTime());
                        if (ApiSort.DATE.equals(detailIntent.sort)) {
                            if (feedView != null) {
                                feedView.refreshNavigationMenu();
                            }
                        }
                    }
                },
                error -> {
                    if (feedView != null) {
                        feedView.render(LCEState.ERROR);
                    }
                }
        );
    }

    public void pause() {
        // Needs getLayoutManager to have run; the saved first visible position is where
        // updateResultFeed scrolls back to.
        detailIntent.position = layoutManager.findFirstVisibleItemPosition();
    }

    public void updateResultFeed(DetailIntent detailIntent) {
        setDetailIntent(detailIntent);
        RealmResults<Image> resultImages = imageRepository.getItems(detailIntent);
        feedAdapter.setSourceItems(resultImages);
        if (feedAdapter.getSourceItems().isEmpty()) {
            if (feedView != null) {
                feedView.render(LCEState.EMPTY);
            }
        } else {
            // If the stored items already cover the total, paging stops; otherwise the scroll
            // listener's page is realigned with the item count.
            if (feedAdapter.getSourceItems().size() >= detailIntent.count) {
                hasMoreItems = false;
                feedAdapter.setLoading(false);
            } else {
                endlessScrollListener.resetCurrentPage();
            }
            // With ads active, the image position is shifted by getAdOffset plus one, so ad rows
            // above it are skipped.
            if (feedView != null)
                feedView.scrollToPosition(detailIntent.position + (feedAdapter.isAdsActive() ? getAdOffset(detailIntent.position) + 1 : 0));
        }
    }

    // Number of ad rows placed before the given image position
    private int getAdOffset(int position) {
        // Below 27 this gives -1, which the caller's +1 turns into 0; positions 27 to 54 give 0
        // and 55 to 82 give 1, so position 60 scrolls to 60 + 1 + 1 = 62.
        return position >= 27 ? (position - 27) / 28 : -1;
    }

    private boolean isFavoritesNonEmpty() {
        boolean nonEmpty = true;
        // Only the favorites feed can fail this test, and when it does the view is also set to
        // EMPTY as a side effect.
        if (detailIntent.categoryId == ApiService.CATEGORY_ID_FAVORITES
                && favoriteImageRepository.getCount() == 0) {
            if (feedView != null) {
                feedView.render(LCEState.EMPTY);
            }
            nonEmpty = false;
        }
        return nonEmpty;
    }

    private boolean haveIdsChanged() {
        // Both id lists are sorted first, so order doesn't matter; a favorite added or removed
        // since the feed was filled counts as a change.
        List imageIds = ImageRepository.getImageIds(feedAdapter.getSourceItems());
        List favoriteImageIds = favoriteImageRepository.getIds();
        Collections.sort(imageIds);
        Collections.sort(favoriteImageIds);
        return !favoriteImageIds.equals(imageIds);
    }

    public void init() {
        if (feedView != null) {
            feedView.render(LCEState.LOAD);
        }
        if (detailIntent.categoryId != ApiService.CATEGORY_ID_FAVORITES) {
            // Favorites have no sort tab, so the tab title is looked up only for other feeds.
            categoryTitle = Tab.getTabBy(detailIntent.sort).getTitle(context);
        }
        logger.logEvent(new LogEvent.FeedEvent.Open(
                detailIntent.getCategoryTitle(context, categoryRepository),
                categoryTitle,
                detailIntent.query)
        );
    }

    public void errorRetryClicked() {
        refreshItems();
    }

    @Override
    public void onImage(Image image) {
        // The tapped image's index in the source list becomes the pager's start position.
        detailIntent.position = feedAdapter.getSourceItems().indexOf(image);
        navigator.openItemPagerFragment(feedFragment, FeedFragment.REQUEST_ITEM_PAGER, detailIntent);
    }

    class ImagesFetchCallback extends ImagesCallback {
        /**
         * Offset of the page this callback was created for; 0 marks the first page, which replaces
         * the adapter's items.
         */
        private int offset = 0;

        ImagesFetchCallback(int offset) {
            super(imageRepository, imageCounterRepository, detailIntent);
            this.offset = offset;
        }

        @Override
        public void onFetchSuccess(RealmResults<Image> resultImages, @Nullable Date lastRequestTime, int newItemsCount, int totalCount) {
            // The server total is stored first, so later onLoad checks page against it.
            detailIntent.count = totalCount;
            if (this.offset == 0) {
                if (totalCount == 0) {
                    if (feedView != null) {
                        feedView.render(LCEState.EMPTY);
                    }
                    return;
                }

                feedAdapter.setSourceItems(resultImages);

                // Clamps a remembered position to the last item, e.g. position 40 with 30 items
                // becomes 29.
                if (detailIntent.position >= feedAdapter.getSourceItems().size()) {
                    detailIntent.position = feedAdapter.getSourceItems().size() - 1;
                }
                if (feedAdapter.getSourceItems().size() >= detailIntent.count) {
                    hasMoreItems = false;
                    feedAdapter.setLoading(false);
                } else {
                    endlessScrollListener.resetCurrentPage();
                }
                if (feedView != null) {
                    feedView.scrollToPosition(detailIntent.position);
                    feedView.render(LCEState.CONTENT);
                }

                // The last request time is saved only for the saved feed tab's sort, and only when
                // the server returned one.
                Tab feedTab = pref.getFeedTab();
                if (feedTab != null && detailIntent.sort.equals(feedTab.getSort())
                        && lastRequestTime != null) {
                    pref.setLastRequestTime(lastRequestTime);
                }
            }

            // Stops paging when one more page would pass the last index, e.g. with a total of 50,
            // offset 40 stops once 40 + PAGE_LIMIT exceeds 49.
            if (this.offset + ActivityModule.PAGE_LIMIT > totalCount - 1) {
                hasMoreItems = false;
                feedAdapter.setLoading(false);
            }
            // Runs for every page, not only the first, reporting the server total.
            if (queryItemsResultListener != null) {
                queryItemsResultListener.onQueryItemsResult(totalCount);
            }
        }

        @Override
        public void onFetchError(Throwable throwable) {
            if (feedView != null) {
                // UnknownHostException, the usual sign of no network, gets the internet message;
                // any other failure gets the generic retry text.
                if (throwable instanceof UnknownHostException) {
                    feedView.setErrorMessage(context.getString(R.string.error_internet));
                } else {
                    feedView.setErrorMessage(context.getString(R.string.error_retry_message));
                }
            }
            // The loading footer is turned off even when the view is gone.
            feedAdapter.setLoading(false);
            if (feedView != null) {
                feedView.render(LCEState.ERROR);
            }
        }
    }

    public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private BaseEndlessViewScrollListener scrollListener = new BaseEndlessViewScrollListener(15) {

            @Override
            public void onLoad(int page, int totalItemsCount) {
                // The page number becomes an offset, e.g. page 2 asks for offset 2 × PAGE_LIMIT,
                // and no request is made once the offset passes the last index of
                // detailIntent.count.
                if (hasMoreItems) {
                    int offset = page * ActivityModule.PAGE_LIMIT;
                    if (offset <= detailIntent.count - 1) {
                        feedAdapter.setLoading(true);
                        loadItems(offset);
                    }
                }
            }
        };

        EndlessScrollListener() {}

        void resetCurrentPage() {
            // Whole pages in the adapter, minus one and never below 0, become the current page;
            // e.g. 45 items with a limit of 20 give 2 pages, so 1 is set.
            int currentPage = feedAdapter.getItemCount() / ActivityModule.PAGE_LIMIT;
            scrollListener.setCurrentPage(currentPage > 0 ? currentPage - 1 : 0);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Reads the stored layout manager, so getLayoutManager must have run before the list
            // scrolls.
            scrollListener.onScrolled(layoutManager.findLastVisibleItemPosition(), layoutManager.getItemCount());
        }
    }

    /**
     * Receives the server total after each successful fetch.
     */
    public interface QueryItemsResultListener {
        void onQueryItemsResult(int itemsCount);
    }


}
