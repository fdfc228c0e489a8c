/*
 * Displays one Image, looked up by the id passed to newInstance, and reports taps on it to the
 * hosting context. onAttach requires the host to implement ImageListener, and onCreate injects
 * dependencies and loads the Image. onCreateView binds views and starts a Glide load of the
 * adapted variation with the small preview as a thumbnail, hiding the spinner on success or
 * failure. onDestroyView cancels the load before releasing the bindings, and onDetach drops the
 * host reference.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageItemType;
import com.prisanex.themes.db.model.ImageVariation;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.ImageListener;

import javax.inject.Inject;
import javax.inject.Named;

public final class ItemFragment extends BaseFragment {

    @BindView(com.prisanex.themes.R.id.item_image_view)
    ImageView imageView;
    @BindView(com.prisanex.themes.R.id.item_loading_view_progress_bar)
    ProgressBar loadingProgressBar;

    @Inject
    RequestOptions requestOptions;

    @Inject
    @Named("small_preview_resolution")
    ApiResolution smallPreviewResolution;

    @Inject
    ImageRepository imageRepository;

    private Unbinder unbinder;

    private ImageListener imageListener;

    private Image image;

    /**
     * The id travels in the arguments Bundle under "item_image", which onCreate reads back.
     */
    public static ItemFragment newInstance(int imageId) {
        final Bundle args = new Bundle();
        args.putInt("item_image", imageId);
        final ItemFragment itemFragment = new ItemFragment();
        itemFragment.setArguments(args);

        return itemFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time when the host cannot receive onImage callbacks.
        if (!(context instanceof ImageListener)) {
            throw new RuntimeException(context.toString() + " must implement Callbacks");
        }
        imageListener = (ImageListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivityComponent().inject(this);

        // A fragment not built through newInstance has no arguments and is rejected; if arguments
        // exist but lack the key, the lookup falls back to id 0.
        if (getArguments() == null) {
            throw new RuntimeException("Missing parameter item_image");
        }
        image = imageRepository
                .findById(getArguments()
                        .getInt("item_image", 0));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(com.prisanex.themes.R.layout.fragment_item, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Both requests merge the injected options into a fresh RequestOptions and cross-fade; the
        // small preview shows as a thumbnail until the adapted image replaces it.
        Glide.with(this)
                .load(ImageVariation.getItemImageVariationUrl(image, ImageItemType.Type.ADAPTED))
                .thumbnail(
                        Glide.with(this)
                                .load(ImageVariation.getItemImageVariationUrl(image, ApiImageVariationName.PREVIEW_SMALL.getName()))
                                .apply(new RequestOptions().apply(requestOptions))
                                .transition(DrawableTransitionOptions.withCrossFade())
                )
                .apply(new RequestOptions().apply(requestOptions))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        hideLoading();
                        // Returning false lets Glide continue its default handling of the target
                        // after the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The raw RequestListener passes Object, so the resource is cast to
                        // Drawable, the type loaded into the ImageView.
                        return hideLoadingOnReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean hideLoadingOnReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }
                })
                .into(imageView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The Glide request is cleared while imageView is still bound, because the unbind below
        // sets it to null.
        Glide.with(this).clear(imageView);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference so it is not held after detach.
        imageListener = null;
    }

    @OnClick(com.prisanex.themes.R.id.item_image_view)
    public void onImageClick() {
        // Passes the Image object loaded in onCreate to the host, not its id.
        imageListener.onImage(image);
    }

    public void hideLoading() {
        // Glide callbacks can arrive after the fragment has left its activity; isAdded skips the
        // view change in that case.
        if (isAdded()) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

}
