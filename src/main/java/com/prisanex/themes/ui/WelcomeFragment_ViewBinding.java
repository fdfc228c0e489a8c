/*
 * Wires a WelcomeFragment to its inflated layout. The constructor fills six view fields, attaches
 * debounced click listeners that send start and retry button taps to startApp and retry, and loads
 * the agreement span string from resources. unbind nulls the view fields and removes both
 * listeners; it may run only once, as a second call throws.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  private View startButtonView;

  private View retryButtonView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.textWelcome = Utils.findRequiredViewAsType(source, R.id.welcome_text_view, "field 'textWelcome'", TextView.class);
    target.textStart = Utils.findRequiredViewAsType(source, R.id.start_app_text_view, "field 'textStart'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // found view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_content_start, "field 'buttonStart' and method 'startApp'");
    target.buttonStart = Utils.castView(view, R.id.button_content_start, "field 'buttonStart'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startApp();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_error_retry, "field 'buttonError' and method 'retry'");
    target.buttonError = Utils.castView(view, R.id.button_error_retry, "field 'buttonError'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The span string is resolved here at bind time, before onCreateView calls setupAgreementText,
    // so that method can rely on it.
    target.mAgreementSpan = res.getString(R.string.start_app_agreement_span);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mAgreementSpan is left as it is; only the view fields are cleared.
    target.rootView = null;
    target.textWelcome = null;
    target.textStart = null;
    target.buttonStart = null;
    target.progressBar = null;
    target.buttonError = null;

    // Removing the listeners drops the views' references to the fragment.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
