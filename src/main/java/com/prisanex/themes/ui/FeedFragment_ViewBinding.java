/*
 * Binds FeedFragment's eight view fields by id from the source view and wires the retry button to
 * errorRetryClick through a debouncing listener. Every lookup is required, so a missing id or a
 * view of the wrong type fails the constructor. unbind clears the fields, removes the listener and
 * drops the target, after which a second call throws.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  /**
   * The button is kept only so unbind can clear its click listener.
   */
  private View errorRetryButton;

  @UiThread
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    View view;
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentRecycler'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.contentEmpty = Utils.findRequiredViewAsType(source, R.id.content_empty, "field 'contentEmpty'", LinearLayout.class);
    target.contentEmptyImage = Utils.findRequiredViewAsType(source, R.id.content_empty_image, "field 'contentEmptyImage'", AppCompatImageView.class);
    target.contentEmptyText = Utils.findRequiredViewAsType(source, R.id.content_empty_text, "field 'contentEmptyText'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'errorRetryClick'");
    errorRetryButton = view;
    // The debouncing listener drops clicks repeated in quick succession, so a double tap triggers
    // a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.errorRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind hits the check above.
    this.target = null;

    target.contentRefresh = null;
    target.contentRecycler = null;
    target.progress = null;
    target.contentEmpty = null;
    target.contentEmptyImage = null;
    target.contentEmptyText = null;
    target.errorView = null;
    target.errorMessage = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    errorRetryButton.setOnClickListener(null);
    errorRetryButton = null;
  }
}
