/*
 * Lists the crop variants of one image as dialog rows: adapted, adapted landscape and original,
 * each only when the repository has that variation. Every row pairs an ImageItemType for display
 * with a Task built from the image, the action and that type. Tapping a row hands its Task to
 * Callbacks and dismisses the dialog.
 */
package com.prisanex.themes.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.model.ImageItemType;
import com.prisanex.themes.db.model.ImageVariation;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.ImageRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ImageItemTypeAdapter extends RecyclerView.Adapter<ImageItemTypeAdapter.ImageItemTypeViewHolder> {

    /**
     * tasks and itemTypes are filled together in addItemType, so index i in both lists describes
     * the same row; getItemCount relies on this.
     */
    private final List<Task> tasks = new ArrayList<>();
    private final List<ImageItemType> itemTypes = new ArrayList<>();

    private final ImageAction action;
    private final Callbacks callbacks;
    private final Locale locale;
    private final ApiResolution resolution;
    private final DialogInterface dialog;

    public ImageItemTypeAdapter(Image image, ImageAction action, Callbacks callbacks, Locale locale, ApiResolution resolution, DialogInterface dialog) {
        this.action = action;
        this.callbacks = callbacks;
        this.locale = locale;
        this.resolution = resolution;
        addDefaultItemTypes(image);
        this.dialog = dialog;
    }

    /**
     * Fixes the row order: adapted first, then adapted landscape, then original. A missing
     * variation just leaves its row out, so the list holds zero to three rows.
     */
    private void addDefaultItemTypes(Image image) {
        addItemType(image, ImageItemType.Type.ADAPTED, R.drawable.ic_crop_adapted, R.string.item_crop_adapted);
        addItemType(image, ImageItemType.Type.ADAPTED_LANDSCAPE, R.drawable.ic_crop_adapted_landscape, R.string.item_crop_adapted_landscape);
        addItemType(image, ImageItemType.Type.ORIGINAL, R.drawable.ic_crop_original, R.string.item_crop_original);
    }

    private void addItemType(Image image, ImageItemType.Type type, int iconResId, int titleResId) {
        ImageVariation variation = ImageRepository.getImageVariation(image, type);
        if (variation != null) {
            ImageItemType itemType = new ImageItemType(variation.getImageType(), iconResId, titleResId, variation.getSize(), resolveApiResolution(variation));
            itemTypes.add(itemType);
            tasks.add(new Task(image, action, itemType));
        }
    }

    /**
     * Picks the resolution shown for a variant: the device resolution for ADAPTED, the stored
     * resolution for any other type, and for ADAPTED_LANDSCAPE a width scaled to the device height
     * at the stored aspect ratio.
     */
    private ApiResolution resolveApiResolution(ImageVariation variation) {
        switch (variation.getImageType()) {
            case ADAPTED:
                return resolution;
            case ADAPTED_LANDSCAPE:
                ApiResolution variationResolution = variation.getResolution();
                int newHeight = resolution.getHeight();
                // Integer math, multiplied before dividing: a 3000x2000 variation with device
                // height 1920 gives 3000*1920/2000 = 2880, so 2880x1920. A stored height of zero
                // throws ArithmeticException.
                return new ApiResolution(variationResolution.getWidth() * newHeight / variationResolution.getHeight(), newHeight);
            default:
                return variation.getResolution();
        }
    }

    @Override
    public ImageItemTypeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ImageItemTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_type_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageItemTypeViewHolder holder, final int position) {
        holder.bindItemType(itemTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class ImageItemTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_type_item_icon)
        ImageView mIcon;
        @BindView(R.id.image_type_item_title)
        TextView mTitle;
        @BindView(R.id.image_type_item_description)
        TextView mDescription;

        ImageItemTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image_type_item_layout)
        void onClick() {
            // The Task is looked up by the row's current adapter position, and the dialog is
            // dismissed after the callback returns.
            callbacks.onItemTypeClick(tasks.get(getAdapterPosition()));
            dialog.dismiss();
        }

        void bindItemType(ImageItemType itemType) {
            mIcon.setImageResource(itemType.getIconResId());
            mTitle.setText(itemType.getTitleResId());
            // The description is formatted with the locale given to the constructor.
            mDescription.setText(itemType.getDescription(locale));
        }

    }

    public interface Callbacks {
        void onItemTypeClick(Task task);
    }

}
