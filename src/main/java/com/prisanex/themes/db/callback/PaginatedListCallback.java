/*
 * Handles one page of a paginated Retrofit response by syncing it into Realm and then reading the
 * stored items back for DataFetcher. Subclasses decide where items and the total live; this class
 * decides what to write. When only the count is wanted, or the store already holds exactly the
 * server total, just the total is saved. Otherwise the page is saved, first clearing the feed when
 * a page at offset 0 reports a total that differs from the stored one. Writes finish
 * asynchronously, and the read-back that reports success runs in their success callback.
 */
package com.prisanex.themes.db.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.prisanex.themes.api.model.ApiObject;
import com.prisanex.themes.api.response.ApiPaginatedListResponse;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.lib.DataFetcher;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class PaginatedListCallback<T extends ApiObject, E extends RealmObject, K extends ApiPaginatedListResponse<T>>
    implements DataFetcher.PaginatedListFetchCallbacks<E>, Callback<K> {

    /**
     * When true, responses only update the stored total and never save their items.
     */
    private boolean onlyCount;

    @Override
    public void onResponse(@NonNull Call<K> call, @NonNull Response<K> response) {
        if (response.isSuccessful()) {
            K apiResponse = response.body();

            if (apiResponse == null) {
                onFetchError(null);
            } else {
                int totalCount = apiResponse.getTotalCount();

                // Example: 40 stored items and a server total of 40 mean nothing new, so only the
                // counter is rewritten and the stored items are reported.
                if (onlyCount || getStoredItems().size() == totalCount) {
                    saveTotalCount(totalCount,
                        () -> getItems(totalCount),
                        this::onFetchError
                    );
                } else {
                    int offset = parseOffset(call.request());
                    int storedTotalCount = getStoredTotalCount();

                    // Clears only on offset 0 with a nonzero stored total that changed, for
                    // example stored 40 and server 45; a stored 0 gives nothing to compare, so the
                    // page is saved directly.
                    if (offset == 0 && storedTotalCount != 0 && storedTotalCount != totalCount) {
                        clearData(
                            () -> saveResponse(apiResponse),
                            this::onFetchError
                        );

                    } else {
                        saveResponse(apiResponse);
                    }
                }
            }
        } else {
            // A non-2xx status becomes an HttpException and follows the same error path as a
            // network failure.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(@NonNull Call<K> call, @NonNull Throwable t) {
        onFetchError(t);
    }

    public void setOnlyCount(boolean onlyCount) {
        this.onlyCount = onlyCount;
    }

    /**
     * Reads the stored items back after a write; an invalid result is reported as an error.
     */
    public void getItems(int totalCount, @Nullable Integer newItemsCount, @Nullable Date lastRequestTime) {
        RealmResults<E> items = getStoredItems();

        if (!BaseRepository.isValidList(items)) {
            onFetchError(null);
        } else {
            // Null on the count-only path, so the full stored size is reported as new.
            if (newItemsCount == null) newItemsCount = items.size();

            onFetchSuccess(items, lastRequestTime, newItemsCount, totalCount);
        }
    }

    public void getItems(int totalCount) {
        getItems(totalCount, null, null);
    }

    private void saveResponse(K apiResponse) {
        int totalCount = apiResponse.getTotalCount();
        Date lastRequestTime = apiResponse.getResponseTime();
        List<T> items = apiResponse.getItems();
        // The page's own size, not the stored size, is reported as the number of new items.
        int newItemsCount = items.size();

        saveData(
            items,
            totalCount,
            () -> getItems(totalCount, newItemsCount, lastRequestTime),
            this::onFetchError
        );
    }

    private int parseOffset(Request request) {
        // Reads offset from the request URL query; a request without that parameter makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(request.url().queryParameter("offset"));
    }

    public abstract int getStoredTotalCount();

    protected abstract RealmResults<E> getStoredItems();

    protected abstract void clearData(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError);

    protected abstract void saveTotalCount(int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError);

    protected abstract void saveData(List<T> data, int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError);
}
