package com.prisanex.themes.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.prisanex.themes.R;
import com.prisanex.themes.adapter.ImageItemTypeAdapter;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageAction;

import java.util.Locale;

/**
 * Lets the user choose which version of the image to download or set; the list's adapter calls
 * back with the chosen task and closes this dialog.
 */
public class ImageTypeBottomSheetDialog extends BottomSheetDialog {

    public ImageTypeBottomSheetDialog(Context activity, Image image, ImageAction imageAction, Locale locale,
                                      ApiResolution resolution, ImageItemTypeAdapter.Callbacks callbacks) {
        super(activity);
        // With a null parent the root's layout params are ignored. setContentView places the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_type, null);
        RecyclerView list = view.findViewById(R.id.content_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Receives this dialog so the adapter can close it after a choice.
        list.setAdapter(new ImageItemTypeAdapter(image, imageAction, callbacks, locale, resolution, this));
        setContentView(view);
    }
}
