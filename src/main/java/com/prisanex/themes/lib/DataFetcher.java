/*
 * Chooses, for categories, tags and images, between answering from the local Realm repositories
 * and requesting through ApiService. Every outcome goes to the callback passed in, which is also
 * handed straight to enqueue and so receives the network responses. Categories are requested in
 * pages of 100 through a load-more hook that re-enters the same paging method with the next
 * offset. Tags and images switch to a count-only request when enough items are already stored, and
 * skip the network if the callback already holds a positive total.
 */
package com.prisanex.themes.lib;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.db.callback.CategoriesCallback;
import com.prisanex.themes.db.callback.ImagesCallback;
import com.prisanex.themes.db.callback.TagsCallback;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.TagRepository;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.Date;

import javax.inject.Inject;

public final class DataFetcher {

    private final Preference preference;
    private final CategoryRepository categoryRepository;
    private final ImageRepository imageRepository;
    private final TagRepository tagRepository;
    private final ApiService apiService;

    @Inject
    public DataFetcher(Preference preference,
                       CategoryRepository categoryRepository,
                       ImageRepository imageRepository,
                       TagRepository tagRepository,
                       ApiService apiService) {
        this.preference = preference;
        this.categoryRepository = categoryRepository;
        this.imageRepository = imageRepository;
        this.tagRepository = tagRepository;
        this.apiService = apiService;
    }

    public void fetchAllCategories(CategoriesCallback categoriesCallback) {
        boolean localFetch = true;
        // The API is contacted only when the repository holds exactly one category; every other
        // count, zero included, reports success at once without a request.
        if (categoryRepository.getCount() == 1L) {
            localFetch = false;
        }

        if (localFetch) {
            categoriesCallback.onFetchSuccess();
        } else {
            fetchCategoriesPage(0, categoriesCallback);
        }
    }

    private void fetchCategoriesPage(int offset, CategoriesCallback fullListFetchCallbacks) {
        // The hook is set again before each page, so the callback can ask for the next page just
        // by passing the offset it wants.
        fullListFetchCallbacks.setLoadMoreCallback(nextOffset -> fetchCategoriesPage(nextOffset, fullListFetchCallbacks));
        apiService
                .getCategories(preference.getPreviousRequestTime(), 100, offset)
                .enqueue(fullListFetchCallbacks);
    }

    public void fetchTags(int categoryId, int limit, int offset, TagsCallback callback) {
        boolean isTotalCount = false;
        // Example: limit 20, offset 40 and 60 stored tags gives 60 >= 60, so only a count is asked
        // for (offset 0, limit 1); with 59 stored, the page of 20 at offset 40 is fetched.
        if (tagRepository.getCount(categoryId) >= offset + limit) {
            isTotalCount = true;
            offset = 0;
            limit = 1;
        }
        callback.setOnlyCount(isTotalCount);
        if (isTotalCount) {
            // A positive stored total lets the callback serve the items itself; zero or less falls
            // through to the count request.
            int totalCount = callback.getStoredTotalCount();
            if (totalCount > 0) {
                callback.getItems(totalCount);
                return;
            }
        }
        apiService
                .getTags(categoryId, limit, offset)
                .enqueue(callback);
    }

    public void fetchImages(DetailIntent detailIntent, int offset, ImagesCallback callback) {
        boolean isTotalCount = false;
        int limit;
        // Same rule with a fixed page size of 60: offset 120 takes the count-only path once 180
        // images are stored.
        if (imageRepository.getCount(detailIntent) >= offset + 60) {
            isTotalCount = true;
            offset = 0;
            limit = 1;
        } else {
            limit = 60;
        }
        callback.setOnlyCount(isTotalCount);
        if (isTotalCount) {
            int totalCount = callback.getStoredTotalCount();
            if (totalCount > 0) {
                callback.getItems(totalCount);
                return;
            }
        }
        apiService
                .getImages(detailIntent, limit, offset)
                .enqueue(callback);
    }

    public interface PaginatedListFetchCallbacks<T extends RealmModel> extends ErrorCallback {
        void onFetchSuccess(RealmResults<T> items, @Nullable Date date, int newItemsCount, int totalCount);
    }

    public interface ErrorCallback {
        void onFetchError(@Nullable Throwable throwable);
    }

    public interface FullListFetchCallbacks extends ErrorCallback {
        void onFetchSuccess();
    }

}
