/*
 * ButterKnife binding for CategoryFragment: the constructor looks up each bound view in the
 * inflated layout and assigns it to the fragment's field, and unbind() sets those fields back to
 * null. CategoryFragment keeps the returned Unbinder and calls it in onDestroy.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.R;

/**
 * Binds CategoryFragment's five view fields. There are no click listeners, so unbind() only
 * clears the fields.
 */
public final class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    target.recyclerTips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recyclerTips'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind() throws IllegalStateException instead of
    // clearing the fields twice.
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.tabs = null;
    target.contentPager = null;
    target.recyclerTips = null;
  }
}
