/*
 * Looks up FavoritesFragment's toolbar, search view and tips list under a source view and assigns
 * them to its fields. Each lookup is required, so a missing id or a view of another type fails the
 * constructor. unbind clears the fields and may run only once.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.R;

public final class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.recyclerTips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recyclerTips'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.recyclerTips = null;
  }
}
