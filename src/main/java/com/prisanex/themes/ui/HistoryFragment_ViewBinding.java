/*
 * Binds HistoryFragment's views with ButterKnife. The constructor looks up each annotated view in
 * the inflated root, assigns it to the fragment's fields, and wires the retry button to
 * errorRetryClick. unbind clears those fields and the listener. The fragment reference doubles as
 * a live flag, so a binding can be released once and a second unbind throws.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment fragment;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View retryButton;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment fragment, View view) {
    this.fragment = fragment;

    // Throws when the id is absent or the view has another type, and names the field in the
    // message.
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.contentRecycler = Utils.findRequiredViewAsType(view, R.id.content_list, "field 'contentRecycler'", RecyclerView.class);
    fragment.contentEmpty = Utils.findRequiredViewAsType(view, R.id.content_empty, "field 'contentEmpty'", LinearLayout.class);
    fragment.errorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'errorView'", LinearLayout.class);
    fragment.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    // The view parameter is reassigned here, so every lookup in the root has to come before this
    // line.
    view = Utils.findRequiredView(view, R.id.button_error_retry, "method 'errorRetryClick'");
    retryButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        fragment.errorRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = fragment;
    // A null reference means unbind already ran. Clearing it before the field resets makes a
    // repeated call throw instead of touching null views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      fragment = null;
    }

    target.toolbar = null;
    target.contentRecycler = null;
    target.contentEmpty = null;
    target.errorView = null;
    target.progress = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
