/*
 * Points an item holder's fields at the views of its inflated row and sends remove-button clicks
 * to the holder's onRemoveClick. Each view is looked up by id as a required view, so a row layout
 * without one of these ids fails while binding rather than later through a null field. unbind
 * clears every field and detaches the click listener, and may run only once per binding.
 */
package com.prisanex.themes.adapter.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;
import com.prisanex.themes.ui.DownloadProgressBar;

public class HistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ItemHolder target;

  /**
   * Kept because the holder has no field for the remove button, and unbind still has to detach its
   * click listener.
   */
  private View removeButtonView;

  @UiThread
  public HistoryAdapter$ItemHolder_ViewBinding(final HistoryAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", AppCompatImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.layoutComplete = Utils.findRequiredViewAsType(source, R.id.layout_complete, "field 'layoutComplete'", LinearLayout.class);
    target.textTitleProgress = Utils.findRequiredViewAsType(source, R.id.text_title_progress, "field 'textTitleProgress'", TextView.class);
    target.textDescriptionProgress = Utils.findRequiredViewAsType(source, R.id.text_descr_progress, "field 'textDescriptionProgress'", TextView.class);
    target.textSizeProgress = Utils.findRequiredViewAsType(source, R.id.text_size_progress, "field 'textSizeProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", DownloadProgressBar.class);
    target.textTitleComplete = Utils.findRequiredViewAsType(source, R.id.text_title_complete, "field 'textTitleComplete'", TextView.class);
    target.textDescriptionComplete = Utils.findRequiredViewAsType(source, R.id.text_descr_complete, "field 'textDescriptionComplete'", TextView.class);
    target.delimeter = Utils.findRequiredView(source, R.id.view_delimiter, "field 'delimeter'");
    view = Utils.findRequiredView(source, R.id.button_remove, "method 'onRemoveClick'");
    removeButtonView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap does not call onRemoveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ItemHolder target = this.target;
    // The first unbind nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.layoutProgress = null;
    target.layoutComplete = null;
    target.textTitleProgress = null;
    target.textDescriptionProgress = null;
    target.textSizeProgress = null;
    target.progressBar = null;
    target.textTitleComplete = null;
    target.textDescriptionComplete = null;
    target.delimeter = null;

    // Detaching the listener stops a later click from reaching a holder whose fields are now null.
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
