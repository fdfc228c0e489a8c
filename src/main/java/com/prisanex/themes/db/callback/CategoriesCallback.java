/*
 * Collects categories from paged Retrofit responses until the server's total count is reached,
 * then saves them in one call through CategoryRepository and reports through the DataFetcher
 * full-list callbacks. Pages are appended to a list shared statically by all instances. When more
 * remain, the offset grows by 100 and loadMoreCallback is asked to request the next page. The page
 * at offset 0 resets the list and stores the response time in Preference, so loading must begin at
 * offset 0.
 */
package com.prisanex.themes.db.callback;

import android.support.annotation.NonNull;

import com.prisanex.themes.api.model.ApiCategory;
import com.prisanex.themes.api.response.ApiCategoriesResponse;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class CategoriesCallback implements DataFetcher.FullListFetchCallbacks, Callback<ApiCategoriesResponse> {
    /**
     * Offset of the page being handled; starts at the constructor value and grows by 100 for each
     * further page.
     */
    private int offset = 0;

    /**
     * Static, so pages handled by different instances append to the same list.
     */
    private static List<ApiCategory> categories;

    private CategoryRepository repository;
    private Preference preference;
    private CategoriesLoadMoreCallback loadMoreCallback;

    public CategoriesCallback(CategoryRepository repository, int offset, Preference preference, CategoriesLoadMoreCallback callback) {
        this.repository = repository;
        this.preference = preference;
        this.offset = offset;
        this.loadMoreCallback = callback;
    }

    public CategoriesCallback(CategoryRepository repository, Preference preference) {
        this(repository, 0, preference, null);
    }

    @Override
    public void onResponse(@NonNull Call<ApiCategoriesResponse> call, @NonNull Response<ApiCategoriesResponse> response) {
        if (response.isSuccessful()) {
            ApiCategoriesResponse apiResponse = response.body();

            if (apiResponse == null) {
                onFetchError(null);
            } else {
                // Only a first page creates the list; later pages rely on it already existing.
                if (offset == 0) {
                    categories = new ArrayList<>();
                    preference.setLastRequestTime(apiResponse.getResponseTime());
                }

                int totalCount = apiResponse.getTotalCount();
                List<ApiCategory> categoriesPortion = apiResponse.getItems();
                categories.addAll(categoriesPortion);

                // Example: with a total of 250, sizes after each page are 100, 200 and 250, so
                // onLoadMore is called with 100 and then 200 before saving.
                if (categories.size() < totalCount) {
                    offset += 100;

                    // A load-more callback must be set, through the constructor or
                    // setLoadMoreCallback, whenever more pages remain.
                    loadMoreCallback.onLoadMore(offset);
                } else {
                    // After the save completes, the list and load-more callback are reset, and
                    // success is reported only if the repository now returns a valid list.
                    repository.saveFromApi(categories,
                        () -> {
                            RealmResults resultCategories = repository.getAllItems();
                            categories = new ArrayList<>();
                            loadMoreCallback = null;

                            if (!BaseRepository.isValidList(resultCategories)) {
                                onFetchError(null);
                            } else {
                                onFetchSuccess();
                            }
                        },
                        this::onFetchError
                    );
                }
            }
        } else {
            // A non-2xx status is turned into an HttpException so it ends in onFetchError like a
            // network failure.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiCategoriesResponse> call, @NonNull Throwable t) {
        onFetchError(t);
    }

    public void setLoadMoreCallback(CategoriesLoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    public interface CategoriesLoadMoreCallback {
        void onLoadMore(int offset);
    }
}
