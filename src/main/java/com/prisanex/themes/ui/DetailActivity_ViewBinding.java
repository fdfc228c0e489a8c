/*
 * Binds a DetailActivity's pager, progress bar and error panel to views found under a source view,
 * and sends clicks on the retry button to the activity's errorRetryClick. The one-argument
 * constructor uses the window's decor view as that source. unbind reverses every assignment and
 * may run only once.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View errorRetryButton;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // The retry button is kept in a field only so unbind can remove its listener later. The
    // activity itself never receives a reference to it.
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'errorRetryClick'");
    errorRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.errorRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPager = null;
    target.progress = null;
    target.errorView = null;

    errorRetryButton.setOnClickListener(null);
    errorRetryButton = null;
  }
}
