/*
 * Shows one image fetched by id. init renders LOAD and asks ApiService for the image. A successful
 * body is saved into ImageRepository under this presenter's fixed DetailIntent and then read back
 * as the current image; any HTTP, repository or network failure renders ERROR. CONTENT is rendered
 * only later, when the Glide request from getImageItemRequestBuilder either delivers or fails, so
 * that builder must be used after the image is loaded. destroy clears the saved feed. pause
 * detaches the view and the fullscreen listener, and resume logs the screen and resyncs fullscreen
 * state.
 */
package com.prisanex.themes.presenter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.api.response.ApiImagesResponse;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageItemType;
import com.prisanex.themes.db.model.ImageVariation;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.FullscreenManager;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.LCEView;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageInfoPresenter {
    private final ApiService apiService;
    private final ImageRepository imageRepository;
    /**
     * One fixed key shared by saveFromApi, getItems and clearFeed, so the save, the read and the
     * cleanup all address the same stored feed.
     */
    private final DetailIntent detailIntent = new DetailIntent(-3, ApiSort.DATE, null);
    private final Logger logger;
    private final BaseActivity activity;
    private final RequestOptions requestOptions;
    private final ApiResolution apiResolution;
    private final FullscreenManager fullscreenManager;
    /**
     * Set to null by pause, so every render checks for null and renders after pause are dropped.
     */
    private LCEView view;
    /**
     * Null until the repository read succeeds; getImage and getImageItemRequestBuilder depend on
     * it.
     */
    private Image image;
    /**
     * Remembered only so errorRetryClicked can repeat the same request.
     */
    private int imageId;

    @Inject
    public ImageInfoPresenter(ApiService apiService,
                              ImageRepository imageRepository,
                              Logger logger,
                              BaseActivity activity,
                              RequestOptions requestOptions,
                              @Named("small_preview_resolution") ApiResolution apiResolution) {
        this.apiService = apiService;
        this.imageRepository = imageRepository;
        this.logger = logger;
        this.activity = activity;
        this.requestOptions = requestOptions;
        this.apiResolution = apiResolution;
        this.fullscreenManager = new FullscreenManager();
    }

    public void setView(LCEView view) {
        this.view = view;
    }

    public void init(int imageId) {
        if (view != null)
            view.render(LCEState.LOAD);
        this.imageId = imageId;
        apiService
                .getImageById(imageId)
                .enqueue(new Callback<ApiImagesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiImagesResponse> call, @NonNull Response<ApiImagesResponse> response) {
                        // A non-2xx HTTP response is routed to onFailure with a new Throwable,
                        // which renders ERROR just as a network failure does.
                        if (!response.isSuccessful()) {
                            onFailure(call, new Throwable());
                            return;
                        }
                        ApiImagesResponse apiResponse = response.body();
                        // When the body or its items are null, neither branch runs and the view
                        // stays in LOAD. A failed save is passed to onFailure and becomes ERROR.
                        if (apiResponse != null && apiResponse.getItems() != null)
                            imageRepository.saveFromApi(apiResponse.getItems(), 1, detailIntent, () -> ImageInfoPresenter.this.loadImageFromRepository(), error -> onFailure(call, new Throwable()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiImagesResponse> call, @NonNull Throwable t) {
                        if (view != null)
                            view.render(LCEState.ERROR);
                    }
                });
    }

    public void destroy() {
        // Removes the items saved under detailIntent, passing no callbacks, so the outcome is not
        // observed.
        imageRepository.clearFeed(detailIntent, null, null);
    }

    private void loadImageFromRepository() {
        // Reads the first stored item under detailIntent and renders LOAD again. The switch to
        // CONTENT comes from the Glide listener once the picture request finishes.
        image = imageRepository.getItems(detailIntent).first();
        if (view != null)
            view.render(LCEState.LOAD);
    }

    public void resume() {
        logger.setCurrentScreen(activity, LogScreen.INFO);
        fullscreenManager.sync();
    }

    public RequestBuilder getImageItemRequestBuilder() {
        // Main request loads the ADAPTED variation with a cross-fade, and a thumbnail request
        // loads the small preview sized to apiResolution. Both read the current image.
        return Glide.with(activity)
                .load(ImageVariation.getItemImageVariationUrl(image, ImageItemType.Type.ADAPTED))
                .apply(new RequestOptions()
                        .apply(requestOptions))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is raw-typed, so the resource is cast to Drawable before
                        // the typed helper below handles it.
                        return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // A failed load also renders CONTENT, so the view never stays stuck in
                        // LOAD. Returning false leaves Glide to handle the failure on the target
                        // as usual.
                        if (view != null)
                            view.render(LCEState.CONTENT);
                        return false;
                    }

                    public boolean onDrawableReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (view != null)
                            view.render(LCEState.CONTENT);
                        // Returning false lets Glide put the drawable into the target itself.
                        return false;
                    }
                })
                .thumbnail(Glide.with(activity)
                        .load(ImageVariation.getItemImageVariationUrl(image, ApiImageVariationName.PREVIEW_SMALL.getName()))
                        .apply(new RequestOptions()
                                .apply(requestOptions)
                                .override(apiResolution.getWidth(), apiResolution.getHeight())));
    }

    public void errorRetryClicked() {
        // Repeats the whole fetch, including the LOAD render, with the id from the last init.
        init(imageId);
    }

    public Image getImage() {
        return image;
    }

    public FullscreenManager getFullscreenManager() {
        return fullscreenManager;
    }

    public void pause() {
        // Drops the view so pending callbacks stop rendering. resume does not restore it, so
        // setView must be called again before renders resume.
        view = null;
        fullscreenManager.setToggleViewListener(null);
    }

    public void onImageClicked() {
        // Delegates to FullscreenManager, which holds the fullscreen state that resume resyncs.
        fullscreenManager.toggle();
    }
}
