/*
 * Binds ImageInfoActivity's views with ButterKnife. It resolves the image, progress and error
 * views and attaches debounced click listeners that call imageClick and errorRetryClick. unbind
 * reverses all of this and may run once. The one-argument constructor searches the window's decor
 * view.
 */
package com.prisanex.themes.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.themes.R;

public final class ImageInfoActivity_ViewBinding implements Unbinder {
  private ImageInfoActivity activity;

  private View contentImageView;
  private View retryButton;

  @UiThread
  public ImageInfoActivity_ViewBinding(ImageInfoActivity activity) {
    // The decor view covers the whole window, so ids from the content layout are found only once
    // setContentView has run, as onCreate does before binding.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ImageInfoActivity_ViewBinding(final ImageInfoActivity activity, View view) {
    this.activity = activity;

    // content_image is both a field and a click target, so one lookup serves both and the error
    // message names both.
    View contentImage = Utils.findRequiredView(view, R.id.content_image, "field 'contentImage' and method 'imageClick'");
    activity.contentImage = Utils.castView(contentImage, R.id.content_image, "field 'contentImage'", ImageView.class);
    this.contentImageView = contentImage;
    contentImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.imageClick();
      }
    });
    activity.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    activity.errorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // The retry button is only a click target; no activity field receives it.
    View retryButtonView = Utils.findRequiredView(view, R.id.button_error_retry, "method 'errorRetryClick'");
    this.retryButton = retryButtonView;
    retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.errorRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageInfoActivity target = activity;
    // A null reference means unbind already ran; clearing it first makes a repeated call throw.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      activity = null;
    }

    target.contentImage = null;
    target.progress = null;
    target.errorView = null;

    // Listeners are removed through the saved views, because the activity's own fields were just
    // nulled.
    contentImageView.setOnClickListener(null);
    contentImageView = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
