/*
 * Binds the three views and the click handler of an ImageItemTypeViewHolder from its row layout,
 * and undoes that on unbind. The holder's fields are written directly, so they must stay
 * non-private.
 */
package com.prisanex.themes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public class ImageItemTypeAdapter$ImageItemTypeViewHolder_ViewBinding implements Unbinder {
  private ImageItemTypeAdapter.ImageItemTypeViewHolder target;

  private View itemLayoutView;

  @UiThread
  public ImageItemTypeAdapter$ImageItemTypeViewHolder_ViewBinding(
      final ImageItemTypeAdapter.ImageItemTypeViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image_type_item_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.image_type_item_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.image_type_item_description, "field 'mDescription'", TextView.class);
    // Throws if the row layout has no view with this id, and names the method in the message.
    view = Utils.findRequiredView(source, R.id.image_type_item_layout, "method 'onClick'");
    itemLayoutView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so one
    // tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageItemTypeAdapter.ImageItemTypeViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;

    // The listener is removed so the view no longer holds the holder.
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
