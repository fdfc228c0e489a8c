/*
 * Binds ItemFragment's image view, with a debounced click that calls onImageClick, and its loading
 * progress bar, both looked up under the root view passed in. unbind clears both fields and the
 * click listener, and throws if called twice.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  private View viewItemImage;

  /**
   * Only a source-view constructor exists because a fragment's views live under its inflated root,
   * which ItemFragment passes to ButterKnife.bind.
   */
  @UiThread
  public ItemFragment_ViewBinding(final ItemFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_image_view, "field 'imageView' and method 'onImageClick'");
    target.imageView = Utils.castView(view, R.id.item_image_view, "field 'imageView'", ImageView.class);
    viewItemImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.item_loading_view_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.loadingProgressBar = null;

    // Removing the listener drops the view's reference to the fragment.
    viewItemImage.setOnClickListener(null);
    viewItemImage = null;
  }
}
