/*
 * Wires a SideMenuFragment to its inflated layout and can undo that wiring. The constructor finds
 * each view by id, stores it in the fragment's fields and attaches click listeners that call the
 * fragment's handlers; unbind reverses all of it. The extra View fields keep every view that got a
 * listener, since the retry, settings and site views are not fragment fields but still need their
 * listeners removed. A binding is single-use: after unbind, target is null and a second unbind
 * throws.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class SideMenuFragment_ViewBinding implements Unbinder {
  private SideMenuFragment target;

  private View itemFavoritesView;

  private View itemHistoryView;

  private View errorRetryView;

  private View settingsView;

  private View siteUrlView;

  @UiThread
  public SideMenuFragment_ViewBinding(final SideMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout. castView throws if the view is not a SideMenuItem.
    view = Utils.findRequiredView(source, R.id.item_favorites, "field 'itemFavorites' and method 'onMenuHeaderClick'");
    target.itemFavorites = Utils.castView(view, R.id.item_favorites, "field 'itemFavorites'", SideMenuItem.class);
    itemFavoritesView = view;
    // The debouncing listener makes rapid repeated taps reach the handler once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuHeaderClick(Utils.castParam(clickedView, "doClick", 0, "onMenuHeaderClick", 0, SideMenuItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.item_history, "field 'itemHistory' and method 'onMenuHeaderClick'");
    target.itemHistory = Utils.castView(view, R.id.item_history, "field 'itemHistory'", SideMenuItem.class);
    itemHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuHeaderClick(Utils.<SideMenuItem>castParam(clickedView, "doClick", 0, "onMenuHeaderClick", 0, SideMenuItem.class));
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentRecycler'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'errorRetryClick'");
    errorRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.errorRetryClick();
      }
    });
    // The settings view has no field, but its clicks go to the same header handler, which casts
    // the clicked view to SideMenuItem, so this view must be one.
    view = Utils.findRequiredView(source, R.id.item_settings, "method 'onMenuHeaderClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuHeaderClick(Utils.<SideMenuItem>castParam(clickedView, "doClick", 0, "onMenuHeaderClick", 0, SideMenuItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.site_url_layout, "method 'siteClick'");
    siteUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.siteClick();
      }
    });
  }

  @Override
  public void unbind() {
    SideMenuFragment target = this.target;
    // Guards against unbinding twice; target is cleared before anything else, so any later call
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFavorites = null;
    target.itemHistory = null;
    target.progress = null;
    target.contentRecycler = null;
    target.errorView = null;
    target.errorMessage = null;

    // Removing the listeners drops their references to the fragment, so views that outlive the
    // binding no longer call into it.
    itemFavoritesView.setOnClickListener(null);
    itemFavoritesView = null;
    itemHistoryView.setOnClickListener(null);
    itemHistoryView = null;
    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    siteUrlView.setOnClickListener(null);
    siteUrlView = null;
  }
}
