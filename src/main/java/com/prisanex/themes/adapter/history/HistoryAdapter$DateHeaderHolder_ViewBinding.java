/*
 * Binds a date header holder's title view from its inflated row and releases it in unbind, which
 * may run once per binding.
 */
package com.prisanex.themes.adapter.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public class HistoryAdapter$DateHeaderHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.DateHeaderHolder target;

  @UiThread
  public HistoryAdapter$DateHeaderHolder_ViewBinding(HistoryAdapter.DateHeaderHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.DateHeaderHolder target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
