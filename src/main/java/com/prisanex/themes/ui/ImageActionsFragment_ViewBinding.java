/*
 * Binds ImageActionsFragment's views with ButterKnife. It resolves the two action buttons, the
 * toolbar, the reveal layout, the actions layout and the content frame from the root view. It
 * attaches debounced click listeners that call downloadItem and setItem, and converts toast_height
 * to pixels. The buttons are also kept as plain View fields so unbind can remove their listeners
 * after the fragment's fields are cleared.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class ImageActionsFragment_ViewBinding implements Unbinder {
  private ImageActionsFragment fragment;

  private View downloadButton;
  private View setButton;

  @UiThread
  public ImageActionsFragment_ViewBinding(final ImageActionsFragment fragment, View view) {
    this.fragment = fragment;

    // One lookup serves both the field and the click method, so the message names both for the
    // exception raised when the id is missing.
    View downloadView = Utils.findRequiredView(view, R.id.item_download_button, "field 'downloadButton' and method 'downloadItem'");
    // Throws if the view found under this id is not a Button.
    fragment.downloadButton = Utils.castView(downloadView, R.id.item_download_button, "field 'downloadButton'", Button.class);
    this.downloadButton = downloadView;
    downloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.downloadItem();
      }
    });
    View setView = Utils.findRequiredView(view, R.id.item_set_button, "field 'setButton' and method 'setItem'");
    fragment.setButton = Utils.castView(setView, R.id.item_set_button, "field 'setButton'", Button.class);
    this.setButton = setView;
    setView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.setItem();
      }
    });
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.revelLayout = Utils.findRequiredViewAsType(view, R.id.reveal_view, "field 'revelLayout'", CircularRevelLayout.class);
    fragment.actionsView = Utils.findRequiredViewAsType(view, R.id.item_actions_layout, "field 'actionsView'", LinearLayout.class);
    fragment.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", FrameLayout.class);

    // The dimension is resolved with the view's context; for example, 48dp at density 3.0 becomes
    // 144 px.
    Context context = view.getContext();
    fragment.toastHeight = context.getResources().getDimensionPixelSize(R.dimen.toast_height);
  }

  @Override
  public void unbind() {
    ImageActionsFragment target = fragment;
    // The fragment reference marks the binding as live; it is nulled first so a repeated unbind
    // throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      fragment = null;
    }

    target.downloadButton = null;
    target.setButton = null;
    target.toolbar = null;
    target.revelLayout = null;
    target.actionsView = null;
    // toastHeight is a primitive and keeps its value after unbind.
    target.content = null;

    downloadButton.setOnClickListener(null);
    downloadButton = null;
    setButton.setOnClickListener(null);
    setButton = null;
  }
}
