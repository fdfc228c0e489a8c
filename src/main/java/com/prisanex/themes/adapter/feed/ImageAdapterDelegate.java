/*
 * Creates and binds the image cells that FeedAdapter delegates to it. Creation fixes each cell's
 * height to the small preview height. Binding loads the image's small preview variation through
 * Glide at that resolution and shows or hides the new mark according to ViewedImageRepository.
 * ImageHolder is an inner class, so its click handler reads the delegate's listener at tap time,
 * and a listener set later still reaches holders that already exist.
 */
package com.prisanex.themes.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageVariation;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.lib.ImageListener;
import com.prisanex.themes.lib.preference.Preference;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Image cells of the feed grid: the small preview, one third of the grid wide, with the new mark
 * for images not yet viewed. A tap goes to the listener.
 */
public final class ImageAdapterDelegate {

    private final Preference preference;
    private final ViewedImageRepository viewedImageRepository;
    private final ApiResolution smallPreviewResolution;
    private final RequestOptions requestOptions;
    /**
     * May stay null; taps are then ignored.
     */
    private ImageListener listener;

    @Inject
    public ImageAdapterDelegate(Preference preference, ViewedImageRepository viewedImageRepository,
                                @Named("small_preview_resolution") ApiResolution smallPreviewResolution,
                                CategoryRepository categoryRepository, RequestOptions requestOptions) {
        this.preference = preference;
        this.viewedImageRepository = viewedImageRepository;
        this.smallPreviewResolution = smallPreviewResolution;
        this.requestOptions = requestOptions;
    }

    void setListener(ImageListener listener) {
        this.listener = listener;
    }

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the view layout params from the
        // parent, which the next line needs to be non-null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_image, parent, false);
        // The cell is as high as the preview, which keeps the screen's aspect ratio.
        view.getLayoutParams().height = smallPreviewResolution.getHeight();
        return new ImageHolder(view);
    }

    void onBindViewHolder(Image image, RecyclerView.ViewHolder viewHolder) {
        ImageHolder holder = (ImageHolder) viewHolder;
        // The holder keeps the image it currently shows, so that after recycling a tap reports
        // this image rather than an earlier one.
        holder.image = image;
        // A new RequestOptions takes a copy of the injected options plus the size override, so the
        // shared instance itself is left unchanged.
        Glide.with(holder.itemView.getContext())
                .load(ImageVariation.getItemImageVariationUrl(image, ApiImageVariationName.PREVIEW_SMALL.getName()))
                .apply(new RequestOptions()
                        .apply(requestOptions)
                        .override(smallPreviewResolution.getWidth(), smallPreviewResolution.getHeight()))
                .into(holder.imageView);
        // Whether an image is new depends on the previous request time saved in the preferences.
        holder.newIndicator.setVisibility(viewedImageRepository.isNewImage(image, preference) ? View.VISIBLE : View.GONE);
    }

    final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View newIndicator;
        Image image;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            newIndicator = itemView.findViewById(R.id.image_new_indicator);
            itemView.setOnClickListener(v -> {
                // A holder tapped before its first bind has no image yet.
                if (listener != null && image != null) listener.onImage(image);
            });
        }
    }
}
