/*
 * Shows a toolbar and download and set buttons for one image; both the image pager and the image
 * info screen use it, told apart by the screen type passed to newInstance. The host context must
 * implement CheckPermissionListener, which onAttach captures and checkPermission later uses. After
 * binding, the fragment registers itself with the presenter, and init starts the presenter with
 * the child fragment manager. The host pushes the current image through updateCurrentData. The
 * presenter drives the buttons, the favorite icon, the reveal animation and the toasts through the
 * ImageActionsView methods.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.lib.ActionsFragmentListener;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.presenter.ImageActionsPresenter;
import com.prisanex.themes.view.ImageActionsView;

import javax.inject.Inject;

public final class ImageActionsFragment extends BaseFragment implements ActionsFragmentListener, ImageActionsView {

  /**
   * Values stored under KEY_SCREEN_TYPE; IS_IMAGE_PAGER is also the fallback when the argument is
   * absent.
   */
  public static final int IS_IMAGE_PAGER = 0;
  public static final int IS_IMAGE_INFO = 1;

  public static final String KEY_SCREEN_TYPE = "screen_type";

  @Inject ImageActionsPresenter presenter;

  @BindView(R.id.content) FrameLayout content;
  @BindView(R.id.item_download_button) Button downloadButton;
  @BindView(R.id.item_set_button) Button setButton;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.reveal_view) CircularRevelLayout revelLayout;
  @BindView(R.id.item_actions_layout) LinearLayout actionsView;
  @BindDimen(R.dimen.toast_height) int toastHeight;
  private Unbinder unbinder;
  private CheckPermissionListener permissionListener;

  /**
   * The screen type travels in the arguments Bundle, which the framework keeps when it recreates
   * the fragment.
   */
  public static ImageActionsFragment newInstance(int screenType) {
    Bundle args = new Bundle();
    args.putInt(KEY_SCREEN_TYPE, screenType);

    ImageActionsFragment fragment = new ImageActionsFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host without the interface fails at attach time rather than at the first permission check.
    if (context instanceof CheckPermissionListener) {
      permissionListener = (CheckPermissionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement Callbacks");
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivityComponent().inject(this);
    // Arguments are set only by newInstance, so a fragment built with the no-arg constructor fails
    // here. The screen type must reach the presenter before init runs in onCreateView.
    if (getArguments() == null) throw new RuntimeException("Error: missing category");
    presenter.setScreenType(getArguments().getInt(KEY_SCREEN_TYPE, IS_IMAGE_PAGER));
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_image_actions, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // The view is registered before the toolbar is set up and before init, so presenter callbacks
    // made during init find bound views.
    presenter.setView(this);

    // Toolbar
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(v -> presenter.onBackClicked());

    toolbar.inflateMenu(R.menu.menu_item_pager);
    // Every menu item toggles the favorite whatever its id, and returning false reports the click
    // as not consumed.
    toolbar.setOnMenuItemClickListener(item -> {
      presenter.toggleFavorite();
      return false;
    });

    // The presenter receives the fragment manager scoped to this fragment's children.
    presenter.init(getChildFragmentManager());

    return rootView;
  }

  @OnClick(R.id.item_download_button) public void downloadItem() {
    presenter.onDownloadClick();
  }

  @OnClick(R.id.item_set_button) public void setItem() {
    presenter.onSetClick();
  }

  @Override public void onDestroy() {
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }

  /**
   * Receives the results that ImageInfoActivity forwards and passes them to the base
   * implementation with no further handling.
   */
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * A null image disables both buttons and leaves the presenter's earlier image and intent in
   * place. A non-null image enables the buttons and stores both values. detailIntent may be null;
   * ImageInfoActivity passes null.
   */
  @Override public void updateCurrentData(Image image, DetailIntent detailIntent) {
    downloadButton.setEnabled(image != null);
    setButton.setEnabled(image != null);
    if (image != null) {
      presenter.setImage(image);
      presenter.setDetailIntent(detailIntent);
    }
  }

  @Override public void setToolbarFavoriteButton(boolean isFavorite) {
    // Assumes the favorite action is the first item of menu_item_pager.
    final MenuItem item = toolbar.getMenu().getItem(0);
    if (isFavorite) {
      // The icon and title change 100 ms later, on the toolbar's message queue; the two branches
      // differ only in which icon and title they set.
      toolbar.postDelayed(() -> {
        item.setIcon(R.drawable.ic_favorites_fill);
        item.setTitle(R.string.item_remove_from_favorites);
      }, 100);
    } else {
      toolbar.postDelayed(() -> {
        item.setIcon(R.drawable.ic_favorites_border);
        item.setTitle(R.string.item_add_to_favorites);
      }, 100);
    }
  }

  @Override public void showStartDownloading() {
    revelLayout.revealAndHide();
  }

  @Override public boolean checkPermission() {
    // Uses the host captured in onAttach, so it must not be called before attach.
    return permissionListener.checkPermission();
  }

  @Override public void showToastMessage(@StringRes int message) {
    // Builds a custom toast pinned to the top and spanning the full width, offset downward by the
    // action bar height. Its text view takes its height from toast_height and shows an error icon
    // at the start.
    Toast toast = new Toast(getBaseActivity());
    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, getActionBarSize());
    AppCompatTextView toastView = (AppCompatTextView) View.inflate(getBaseActivity(), R.layout.layout_toast, null);
    toastView.setHeight(toastHeight);
    toastView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_error_white, 0, 0, 0);
    toastView.setText(message);
    toast.setView(toastView);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override public void lockActionsButtons() {
    downloadButton.setEnabled(false);
    setButton.setEnabled(false);
  }

  @Override public void unlockActionsButtons() {
    downloadButton.setEnabled(true);
    setButton.setEnabled(true);
  }

  private int getActionBarSize() {
    // Resolves the theme's actionBarSize attribute and converts the complex dimension to pixels
    // with the current display metrics; for example, 56dp at density 2.0 gives 112 px.
    TypedValue typedValue = new TypedValue();
    getBaseActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
    return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
  }

  /**
   * Implemented by the host. ImageInfoActivity returns true only when storage permission is
   * already held.
   */
  public interface CheckPermissionListener {
    boolean checkPermission();
  }
}
