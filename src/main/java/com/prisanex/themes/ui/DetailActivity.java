/*
 * Sets up the image pager screen: it injects itself, binds its views, gives the detail intent and
 * the pager to ItemPagerPresenter, and adds the actions fragment to the main container. The
 * presenter then drives the pager, the loading and error views through render, and the image shown
 * in the actions fragment. The actions fragment checks storage permission through checkPermission,
 * which uses StoragePermissionPresenter. onPermissionRationale offers a snackbar that asks again,
 * and permission results are forwarded to the actions fragment.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.lib.ImageListener;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.presenter.ItemPagerPresenter;
import com.prisanex.themes.presenter.StoragePermissionPresenter;
import com.prisanex.themes.view.ItemPagerView;
import com.prisanex.themes.view.StoragePermissionView;

import javax.inject.Inject;

/**
 * The image pager over a feed, with the actions fragment as an overlay. It hands the feed key with
 * the pager's count and position back to the feed when it finishes.
 */
public final class DetailActivity extends BaseActivity implements ItemPagerView,
    ImageActionsFragment.CheckPermissionListener, ImageListener, StoragePermissionView {

  /**
   * Extra key used both for the incoming intent and for the result set in finish().
   */
  public static final String KEY_DETAIL_INTENT = "detail_intent";

  @Inject ItemPagerPresenter presenter;
  @Inject StoragePermissionPresenter storagePermissionPresenter;

  @BindView(R.id.content_pager) ViewPager contentPager;
  @BindView(R.id.progress) ProgressBar progress;
  @BindView(R.id.error_view) LinearLayout errorView;
  private Unbinder unbinder;
  private ImageActionsFragment actionsFragment;

  public static Intent getStartIntent(Context context, DetailIntent detailIntent) {
    return new Intent(context, DetailActivity.class)
        .putExtra(KEY_DETAIL_INTENT, detailIntent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail);
    // Injection must come before any presenter call, since the presenter fields are null until
    // then.
    getActivityComponent().inject(this);
    unbinder = ButterKnife.bind(this);

    presenter.setView(this);
    storagePermissionPresenter.setView(this);
    presenter.setDetailIntent(getIntent().getParcelableExtra(KEY_DETAIL_INTENT));
    presenter.getFullscreenManager().setFullscreenView(contentPager);

    // The fragment is added anew on every onCreate, replacing whatever is in the container, and
    // the field keeps this instance for later show, hide and updates.
    actionsFragment = ImageActionsFragment.newInstance(ImageActionsFragment.IS_IMAGE_PAGER);
    getSupportFragmentManager().beginTransaction()
        .replace(getFragmentContainerResId(), actionsFragment)
        .commit();
  }

  @Override protected void onStart() {
    super.onStart();
    // The actions fragment has its view by now, so a result from the store can reach it.
    presenter.start();
  }

  @Override public void onResume() {
    super.onResume();
    // init() runs on every resume, and then resume() reports visibility: true shows the actions
    // fragment and false hides it.
    presenter.init();
    presenter.resume(visible -> {
      if (visible) {
        // commitAllowingStateLoss lets the callback change visibility even after the state has
        // been saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().show(actionsFragment).commitAllowingStateLoss();
      } else {
        getSupportFragmentManager().beginTransaction().hide(actionsFragment).commitAllowingStateLoss();
      }
    });
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override protected void onDestroy() {
    // presenter is null if onCreate stopped before injection.
    if (presenter != null) presenter.onDestroy();
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }

  @Override public void finish() {
    if (presenter != null) {
      // Set before super.finish() so that the result is delivered; RESULT_OK is sent whenever the
      // presenter exists, including on back.
      setResult(RESULT_OK, new Intent().putExtra(KEY_DETAIL_INTENT, presenter.getDetailIntent()));
    }
    super.finish();
  }

  @Override public int getFragmentContainerResId() {
    return R.id.container_main;
  }

  @OnClick(R.id.button_error_retry) void errorRetryClick() {
    presenter.errorRetryClicked();
  }

  @Override public ViewPager getContentPager() {
    return contentPager;
  }

  @Override public void setActionsImage(Image image) {
    actionsFragment.updateCurrentData(image, presenter.getDetailIntent());
  }

  @Override public void render(LCEState state) {
    // LOAD shows only the progress bar, ERROR only the error view, and any other state hides both.
    progress.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
    errorView.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);
  }

  @Override public void onImage(Image image) {
    // Any image tap goes to the presenter as an item click; the image itself is not used here.
    presenter.onItemClicked();
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    if (actionsFragment != null) {
      actionsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override public void onPermissionRationale() {
    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator_layout),
        R.string.item_download_permission_explanation, Snackbar.LENGTH_LONG);
    // The snackbar action asks for the permission again, without the rationale step.
    snackbar.setAction(R.string.item_download_permission_grant,
        v -> storagePermissionPresenter.requestStoragePermissions());
    snackbar.show();
  }

  /**
   * Returns true when storage access is already granted; otherwise it starts the request with
   * rationale and returns false, so the caller knows the permission is not yet there.
   */
  @Override public boolean checkPermission() {
    boolean result = true;
    if (!storagePermissionPresenter.checkStoragePermissions()) {
      storagePermissionPresenter.requestStoragePermissionsWithRationale();
      result = false;
    }
    return result;
  }
}
