/*
 * Looks up the three views of a SideMenuAdapter.Holder from its row layout by id and clears them
 * again on unbind. A missing view makes the constructor throw.
 */
package com.prisanex.themes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public class SideMenuAdapter$Holder_ViewBinding implements Unbinder {
  private SideMenuAdapter.Holder target;

  @UiThread
  public SideMenuAdapter$Holder_ViewBinding(SideMenuAdapter.Holder target, View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'itemText'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.counter_text_view, "field 'itemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideMenuAdapter.Holder target = this.target;
    // Unbinding twice throws. The target is dropped first, so the holder and its views are no
    // longer reachable from this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.itemText = null;
    target.itemCount = null;
  }
}
