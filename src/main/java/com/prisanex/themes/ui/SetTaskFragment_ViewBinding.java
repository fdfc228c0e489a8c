/*
 * Binds SetTaskFragment's preview image, progress bar and message text, and wires the remove
 * button's clicks to onRemoveClick; unbind reverses all of it.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class SetTaskFragment_ViewBinding implements Unbinder {
  private SetTaskFragment target;

  /**
   * Kept so unbind can detach the click listener, because the button has no field on the fragment.
   */
  private View removeButton;

  @UiThread
  public SetTaskFragment_ViewBinding(final SetTaskFragment target, View source) {
    this.target = target;

    View view;
    target.taskImage = Utils.findRequiredViewAsType(source, R.id.image_task, "field 'taskImage'", AppCompatImageView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.progress_task, "field 'downloadProgress'", DownloadProgressBar.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_remove, "method 'onRemoveClick'");
    removeButton = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs the removal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskImage = null;
    target.downloadProgress = null;
    target.textMessage = null;

    // Detaching the listener stops a late click from calling into a fragment whose views are
    // already null.
    removeButton.setOnClickListener(null);
    removeButton = null;
  }
}
