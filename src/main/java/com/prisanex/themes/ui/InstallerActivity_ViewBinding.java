/*
 * Binds InstallerActivity's view fields and click methods to views looked up by id. The
 * constructor finds each view under source, checks that it has the field's type and stores it on
 * the activity. For buttons, it also attaches a DebouncingOnClickListener that calls the matching
 * click method, and keeps the button view here so unbind can detach that listener. unbind clears
 * every field on the activity and every listener, and may run only once.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisanex.themes.R;

public final class InstallerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private InstallerActivity target;

  /**
   * Kept so unbind can remove the click listener even after the activity's field has been nulled.
   */
  private View viewButtonCancel;

  private View viewButtonLock;

  private View viewButtonHome;

  private View viewButtonBoth;

  private View viewButtonSet;

  private View viewButtonErrorRetry;

  @UiThread
  public InstallerActivity_ViewBinding(InstallerActivity target) {
    // The activity form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallerActivity_ViewBinding(final InstallerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // the wrong type, so a layout missing any of these ids cannot be bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'image'", SubsamplingScaleImageView.class);
    target.contentActions = Utils.findRequiredViewAsType(source, R.id.content_actions, "field 'contentActions'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.contentInstallView = Utils.findRequiredViewAsType(source, R.id.content_install_view, "field 'contentInstallView'", LinearLayout.class);
    target.contentInstallProgress = Utils.findRequiredViewAsType(source, R.id.content_install_progress, "field 'contentInstallProgress'", ProgressBar.class);
    target.contentInstallDone = Utils.findRequiredViewAsType(source, R.id.content_install_done, "field 'contentInstallDone'", ImageView.class);
    target.contentInstallError = Utils.findRequiredViewAsType(source, R.id.content_install_error, "field 'contentInstallError'", ImageView.class);
    target.contentInstallViewText = Utils.findRequiredViewAsType(source, R.id.content_install_text, "field 'contentInstallViewText'", TextView.class);
    // A view that is both a field and a click target is found once, cast, stored in both places
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'contentButtonCancel' and method 'onCancelClick'");
    target.contentButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'contentButtonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread resets it,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_lock, "field 'contentButtonLock' and method 'onLockClick'");
    target.contentButtonLock = Utils.castView(view, R.id.button_lock, "field 'contentButtonLock'", ImageButton.class);
    viewButtonLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_home, "field 'contentButtonHome' and method 'onHomeClick'");
    target.contentButtonHome = Utils.castView(view, R.id.button_home, "field 'contentButtonHome'", ImageButton.class);
    viewButtonHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_both, "field 'contentButtonBoth' and method 'onBothClick'");
    target.contentButtonBoth = Utils.castView(view, R.id.button_both, "field 'contentButtonBoth'", ImageButton.class);
    viewButtonBoth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBothClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_set, "field 'contentButtonSet' and method 'onSetClick'");
    target.contentButtonSet = Utils.castView(view, R.id.button_set, "field 'contentButtonSet'", ImageButton.class);
    viewButtonSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick();
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    // The retry button has no field on the activity; only its view is kept, so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'onErrorRetryClick'");
    viewButtonErrorRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    InstallerActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound fields are null, which the activity's render()
    // checks for.
    target.image = null;
    target.contentActions = null;
    target.progress = null;
    target.contentInstallView = null;
    target.contentInstallProgress = null;
    target.contentInstallDone = null;
    target.contentInstallError = null;
    target.contentInstallViewText = null;
    target.contentButtonCancel = null;
    target.contentButtonLock = null;
    target.contentButtonHome = null;
    target.contentButtonBoth = null;
    target.contentButtonSet = null;
    target.errorView = null;
    target.errorMessage = null;

    // Each listener holds a final reference to the activity, so the listeners are removed from the
    // views as well.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonLock.setOnClickListener(null);
    viewButtonLock = null;
    viewButtonHome.setOnClickListener(null);
    viewButtonHome = null;
    viewButtonBoth.setOnClickListener(null);
    viewButtonBoth = null;
    viewButtonSet.setOnClickListener(null);
    viewButtonSet = null;
    viewButtonErrorRetry.setOnClickListener(null);
    viewButtonErrorRetry = null;
  }
}
