/*
 * Retrofit declaration of the remote wallpaper API: the string constants are the query keys, and
 * each method maps to a relative path resolved against the Retrofit base URL. The four image
 * lookups share the images endpoint and differ only in the parameters they send: query for search,
 * category_id for listings, and ids[] for lookups by id. Boxed parameters let ApiService drop a
 * key by passing null, because Retrofit omits null query values. The one POST sends a popularity
 * body to a per-image path.
 */
package com.prisanex.themes.api;

import com.prisanex.themes.api.request.ApiImagePopularityRequest;
import com.prisanex.themes.api.response.ApiCategoriesResponse;
import com.prisanex.themes.api.response.ApiImagesResponse;
import com.prisanex.themes.api.response.ApiTagsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WallpapersCraftService {
    String LANG = "lang";
    String SORT = "sort";
    String LIMIT = "limit";
    /**
     * The brackets are part of the key, and an array argument repeats it, so ids 3 and 5 are sent
     * as ids[]=3&ids[]=5.
     */
    String IDS = "ids[]";
    String QUERY = "query";
    String OFFSET = "offset";
    String CATEGORY_ID = "category_id";
    String NEW_TIME_FROM = "new_time_from";
    /**
     * Sent together on every GET, with values taken from the resolution injected into ApiService.
     */
    String SCREEN_WIDTH = "screen[width]";
    String SCREEN_HEIGHT = "screen[height]";

    @GET("categories")
    Call<ApiCategoriesResponse> getCategories(@Query(SCREEN_WIDTH) int width,
                                              @Query(SCREEN_HEIGHT) int height,
                                              @Query(NEW_TIME_FROM) String newTimeFrom,
                                              @Query(LANG) String lang,
                                              @Query(LIMIT) Integer limit,
                                              @Query(OFFSET) int offset);

    @GET("tags")
    Call<ApiTagsResponse> getTags(@Query(SCREEN_WIDTH) int width,
                                  @Query(SCREEN_HEIGHT) int height,
                                  @Query(CATEGORY_ID) Integer categoryId,
                                  @Query(LANG) String lang,
                                  @Query(LIMIT) Integer limit,
                                  @Query(OFFSET) int offset);

    @GET("images")
    Call<ApiImagesResponse> search(@Query(SCREEN_WIDTH) int width,
                                   @Query(SCREEN_HEIGHT) int height,
                                   @Query(LANG) String lang,
                                   @Query(QUERY) String query,
                                   @Query(SORT) String sort,
                                   @Query(LIMIT) Integer limit,
                                   @Query(OFFSET) int offset);

    @GET("images")
    Call<ApiImagesResponse> getImages(@Query(SCREEN_WIDTH) int width,
                                      @Query(SCREEN_HEIGHT) int height,
                                      @Query(LANG) String lang,
                                      @Query(CATEGORY_ID) Integer categoryId,
                                      @Query(SORT) String sort,
                                      @Query(LIMIT) Integer limit,
                                      @Query(OFFSET) int offset);

    @GET("images")
    Call<ApiImagesResponse> getImageById(@Query(SCREEN_WIDTH) int width,
                                         @Query(SCREEN_HEIGHT) int height,
                                         @Query(LANG) String lang,
                                         @Query(IDS) int id);

    @GET("images")
    Call<ApiImagesResponse> getImagesByIds(@Query(SCREEN_WIDTH) int width,
                                           @Query(SCREEN_HEIGHT) int height,
                                           @Query(LANG) String lang,
                                           @Query(IDS) Integer[] ids,
                                           @Query(SORT) String sort,
                                           @Query(LIMIT) Integer limit,
                                           @Query(OFFSET) int offset);

    /**
     * {id} is replaced by the path argument, and the request object is serialized as the body by
     * the configured Retrofit converter.
     */
    @POST("images/{id}/popularity")
    Call<Void> addImagePopularity(@Path("id") int id, @Body ApiImagePopularityRequest imagePopularity);
}
