/*
 * Builds unexecuted Retrofit calls on WallpapersCraftService, filling in the screen size and
 * language fixed at construction and checking screen size and pagination on the listing methods.
 * getImages routes on DetailIntent.categoryId: the favorites pseudo-category becomes an id-list
 * request fed from FavoriteImageRepository, the search pseudo-category becomes a rating-sorted
 * query, and every other id becomes a category listing in which ALL and HISTORY are sent as no
 * category. Because calls are only built, invalid arguments throw IllegalArgumentException
 * synchronously while the caller decides whether to execute or enqueue.
 */
package com.prisanex.themes.api;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.api.model.ApiTypePopularity;
import com.prisanex.themes.api.request.ApiImagePopularityRequest;
import com.prisanex.themes.api.response.ApiCategoriesResponse;
import com.prisanex.themes.api.response.ApiImagesResponse;
import com.prisanex.themes.api.response.ApiTagsResponse;
import com.prisanex.themes.db.model.FeedType;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.lib.model.DetailIntent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Call;

public final class ApiService {

    /**
     * Upper bound enforced by checkPaginateParams: a limit of 100 passes and 101 throws.
     */
    public static final int MAX_LIMIT = 100;
    public static final int DEFAULT_LIMIT = 30;
    /**
     * Negative ids mark pseudo-categories; getCheckableCategoryId turns ALL, FAVORITES and HISTORY
     * into null, and getImages routes FAVORITES and SEARCH to their own requests.
     */
    public static final int CATEGORY_ID_ALL = -1;
    public static final int CATEGORY_ID_FAVORITES = -2;
    public static final int CATEGORY_ID_HISTORY = -3;
    public static final int CATEGORY_ID_SEARCH = -4;
    public static final ApiResolution DEFAULT_SCREEN_RESOLUTION = new ApiResolution(1080, 1920);
    public static final ApiLang DEFAULT_LANG = ApiLang.EN;
    /**
     * Z renders the zone offset without a colon, such as +0300, taken from the formatter's default
     * time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private final WallpapersCraftService api;
    private final String langName;
    private final ApiResolution screen;
    private final FavoriteImageRepository favoriteImageRepository;

    @Inject
    public ApiService(ApiLang lang,
                      WallpapersCraftService api,
                      @Named("screen_resolution") ApiResolution resolution,
                      FavoriteImageRepository favoriteImageRepository) {
        // Only the language name is kept, so every request from this instance uses the same
        // language.
        this.langName = lang.getName();
        this.api = api;
        this.screen = resolution;
        this.favoriteImageRepository = favoriteImageRepository;
    }

    /**
     * Used to fetch categories
     * <p>
     * newTimeFrom - Filter items by date, format - Y-m-dTH:M:SZ
     */
    public Call<ApiCategoriesResponse> getCategories(@Nullable Date newTimeFrom, @Nullable Integer limit, int offset) {
        checkScreenParams(screen);
        checkPaginateParams(limit, offset);

        // Stays null when newTimeFrom is null, and Retrofit then leaves new_time_from out of the
        // query.
        String newTime = null;
        if (newTimeFrom != null) {
            // A formatter is created per call, which avoids sharing a SimpleDateFormat across
            // threads; Locale.US keeps the digits ASCII whatever the device locale.
            DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            newTime = df.format(newTimeFrom);
        }

        return api.getCategories(screen.getWidth(), screen.getHeight(), newTime, langName, limit, offset);
    }

    /**
     * Used to fetch tags
     */
    public Call<ApiTagsResponse> getTags(Integer categoryId, @Nullable Integer limit, int offset) {
        checkScreenParams(screen);
        checkPaginateParams(limit, offset);
        return api.getTags(screen.getWidth(), screen.getHeight(), getCheckableCategoryId(categoryId), langName, limit, offset);
    }

    public Call<ApiImagesResponse> getImages(DetailIntent detailIntent, @Nullable Integer limit, int offset) {
        checkScreenParams(screen);
        checkPaginateParams(limit, offset);

        Call<ApiImagesResponse> call;
        // Favorites and search need their own request shapes; every other id, including ALL and
        // HISTORY, falls through to a category listing.
        switch (detailIntent.categoryId) {
            case ApiService.CATEGORY_ID_FAVORITES:
                call = getFavorites(limit, offset);
                break;
            case ApiService.CATEGORY_ID_SEARCH:
                call = search(detailIntent, limit, offset);
                break;
            default:
                call = getImgs(detailIntent, limit, offset);
        }
        return call;

    }

    /**
     * No screen or pagination checks here; the type is wrapped in a request body posted to
     * images/{id}/popularity.
     */
    public Call<Void> addImagePopularity(int id, ApiTypePopularity type) {
        ApiImagePopularityRequest body = new ApiImagePopularityRequest(type);
        return api.addImagePopularity(id, body);
    }

    public Call<ApiImagesResponse> getImageById(int id) {
        checkScreenParams(screen);
        // Uses the shared images endpoint and passes the id as a single ids[] value.
        return api.getImageById(screen.getWidth(), screen.getHeight(), langName, id);
    }

    private Call<ApiImagesResponse> search(DetailIntent detailIntent, @Nullable Integer limit, int offset) {
        // Rejects a null or empty query before the call exists; results are ordered by rating
        // whatever detailIntent.sort holds.
        checkSearchParams(detailIntent.query);
        return api.search(screen.getWidth(), screen.getHeight(), langName, detailIntent.query, ApiSort.RATING.getName(), limit, offset);
    }

    private Call<ApiImagesResponse> getImgs(DetailIntent detailIntent, @Nullable Integer limit, int offset) {
        // A null sort is forwarded as null, so the sort key is omitted from the query.
        String sort = detailIntent.sort == null ? null : detailIntent.sort.getName();
        return api.getImages(screen.getWidth(), screen.getHeight(), langName, getCheckableCategoryId(detailIntent.categoryId), sort, limit, offset);
    }

    private Call<ApiImagesResponse> getFavorites(@Nullable Integer limit, int offset) {
        // Ids are read from the repository when the call is built, not when it executes, and the
        // favorites are then ordered by date.
        List<Integer> ids = favoriteImageRepository.getIds();
        if (ids == null)
            throw new IllegalArgumentException("\"ids\" should not be equal to null for the feedType " + FeedType.FAVORITES.name());

        // toArray fills the presized array in place; an empty list yields an empty array and
        // therefore no ids[] parameters.
        Integer[] idsArray = new Integer[ids.size()];
        idsArray = ids.toArray(idsArray);
        return api.getImagesByIds(screen.getWidth(), screen.getHeight(), langName, idsArray, ApiSort.DATE.getName(), limit, offset);
    }

    @Nullable
    private Integer getCheckableCategoryId(Integer categoryId) {
        // categoryId is unboxed for these comparisons, so a null argument throws
        // NullPointerException; for example CATEGORY_ID_ALL (-1) gives null, 7 gives 7, and
        // CATEGORY_ID_SEARCH (-4) passes through unchanged.
        return categoryId == CATEGORY_ID_ALL || categoryId == CATEGORY_ID_FAVORITES || categoryId == CATEGORY_ID_HISTORY ? null : categoryId;
    }

    private void checkSearchParams(String query) {
        if (query == null || query.length() == 0)
            throw new IllegalArgumentException("Query must be non-null and non-empty");
    }

    private void checkScreenParams(ApiResolution screen) {
        if (screen.getWidth() < 0 || screen.getHeight() < 0)
            throw new IllegalArgumentException("Screen width and height should be greater then 0");
    }

    private void checkPaginateParams(@Nullable Integer limit, int offset) {
        // A null limit skips the range check and is left out of the query; for example 0 or 101
        // throw, while 1 and 100 pass.
        if (limit != null && (limit < 1 || limit > MAX_LIMIT))
            throw new IllegalArgumentException("Limit should be in the range from 1 to " + Integer.toString(MAX_LIMIT));

        // An offset of 0 is the first item; any negative offset throws.
        if (offset < 0)
            throw new IllegalArgumentException("Limit should be greater then 0");
    }
}
