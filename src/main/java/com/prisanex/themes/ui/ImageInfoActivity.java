/*
 * Shows one image full-screen by id, with a progress bar, an error view and an
 * ImageActionsFragment overlay holding the download and set actions. onCreate injects two
 * presenters, binds the views, registers the activity with both presenters, adds the actions
 * fragment and starts the image presenter with the id from the start intent. The presenter's
 * fullscreen manager shows or hides the overlay, and render loads the image and pushes it to the
 * fragment. Storage permission checks asked for by the fragment go through
 * StoragePermissionPresenter, with a snackbar for the rationale.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.presenter.ImageInfoPresenter;
import com.prisanex.themes.presenter.StoragePermissionPresenter;
import com.prisanex.themes.view.LCEView;
import com.prisanex.themes.view.StoragePermissionView;

import javax.inject.Inject;

public final class ImageInfoActivity extends BaseActivity implements ImageActionsFragment.CheckPermissionListener, LCEView, StoragePermissionView {

  public static final String KEY_IMAGE_ID = "image_id";

  @Inject ImageInfoPresenter presenter;
  @Inject StoragePermissionPresenter storagePermissionPresenter;

  @BindView(R.id.content_image) ImageView contentImage;
  @BindView(R.id.error_view) LinearLayout errorView;
  @BindView(R.id.progress) ProgressBar progress;
  private Unbinder unbinder;
  private ImageActionsFragment actionsFragment;

  /**
   * The image id reaches onCreate only through this extra.
   */
  public static Intent getStartIntent(Context context, int imageId) {
    return new Intent(context, ImageInfoActivity.class)
        .putExtra(KEY_IMAGE_ID, imageId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_info);
    getActivityComponent().inject(this);
    unbinder = ButterKnife.bind(this);

    presenter.setView(this);
    storagePermissionPresenter.setView(this);
    // Comes before presenter.init so actionsFragment is set by the time render uses it, which
    // render does without a null check.
    addActionsFragment();

    // Integer.MIN_VALUE marks a missing extra; the presenter receives it unchanged.
    final int imageId = getIntent().getIntExtra(KEY_IMAGE_ID, Integer.MIN_VALUE);
    presenter.init(imageId);

    presenter.getFullscreenManager().setFullscreenView(contentImage);
  }

  @Override public void onResume() {
    super.onResume();
    // The view is registered again on each resume, not only in onCreate. The toggle listener then
    // shows the actions fragment when visible is true and hides it otherwise.
    presenter.setView(this);
    presenter.getFullscreenManager().setToggleViewListener(visible -> {
      if (visible) {
        showActionsFragment();
      } else {
        hideActionsFragment();
      }
    });
    presenter.resume();
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override protected void onDestroy() {
    // Both guards cover an onCreate that stopped before injection or binding; the presenter is
    // destroyed before the views are unbound.
    if (presenter != null) presenter.destroy();
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }

  @Override public int getFragmentContainerResId() {
    return R.id.container_main;
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    // Permission results arrive at the activity first and are passed on to the actions fragment.
    if (actionsFragment != null) {
      actionsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override public void onPermissionRationale() {
    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator_layout),
        R.string.item_download_permission_explanation, Snackbar.LENGTH_LONG);
    // The snackbar's grant action requests the permissions directly, without the rationale path.
    snackbar.setAction(R.string.item_download_permission_grant,
        v -> storagePermissionPresenter.requestStoragePermissions());
    snackbar.show();
  }

  /**
   * Returns true only when storage permission is already held. Otherwise it starts a request with
   * rationale and returns false.
   */
  @Override public boolean checkPermission() {
    boolean result = true;
    if (!storagePermissionPresenter.checkStoragePermissions()) {
      storagePermissionPresenter.requestStoragePermissionsWithRationale();
      result = false;
    }
    return result;
  }

  @OnClick(R.id.content_image) public void imageClick() {
    presenter.onImageClicked();
  }

  @OnClick(R.id.button_error_retry) void errorRetryClick() {
    presenter.errorRetryClicked();
  }

  /**
   * replace puts the fragment in container_main, the same id getFragmentContainerResId reports.
   * commit is asynchronous, so the fragment's views may not exist yet when onCreate continues.
   */
  private void addActionsFragment() {
    actionsFragment = ImageActionsFragment.newInstance(ImageActionsFragment.IS_IMAGE_INFO);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container_main, actionsFragment)
        .commit();
  }

  /**
   * commitAllowingStateLoss lets the toggle run even after state has been saved, at the cost of
   * the hidden or shown state possibly being lost on restore.
   */
  private void hideActionsFragment() {
    if (actionsFragment != null)
      getSupportFragmentManager().beginTransaction()
          .hide(actionsFragment)
          .commitAllowingStateLoss();
  }

  private void showActionsFragment() {
    if (actionsFragment != null)
      getSupportFragmentManager().beginTransaction()
          .show(actionsFragment)
          .commitAllowingStateLoss();
  }

  /**
   * Only progress and error view are switched here; the image view keeps its visibility.
   */
  @Override public void render(LCEState state) {
    progress.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
    errorView.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);

    Image image = presenter.getImage();
    // The image is loaded and handed to the fragment only on LOAD with a non-null image; CONTENT,
    // EMPTY and ERROR leave the image and the fragment as they are.
    if (state == LCEState.LOAD && image != null) {
      presenter.getImageItemRequestBuilder().into(contentImage);
      actionsFragment.updateCurrentData(presenter.getImage(), null);
    }
  }
}
