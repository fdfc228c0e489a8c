/*
 * Shows the history screen as a toolbar over four panels (progress, list, empty view, error view)
 * that a presenter switches between. Dagger injects the presenter in onCreate through the hosting
 * MainActivity's component. ButterKnife then binds the views in onCreateView, and only after that
 * is the presenter's adapter attached and the fragment registered as its view. Every onResume
 * calls presenter.init, and the presenter answers through render with a load, content, empty or
 * error state. Toolbar navigation, the clear-history menu item and the retry button all forward to
 * the presenter.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.presenter.HistoryPresenter;
import com.prisanex.themes.view.LCEView;

import javax.inject.Inject;

public final class HistoryFragment extends BaseFragment implements LCEView {

  @Inject HistoryPresenter presenter;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.content_list) RecyclerView contentRecycler;
  @BindView(R.id.content_empty) LinearLayout contentEmpty;
  @BindView(R.id.error_view) LinearLayout errorView;
  @BindView(R.id.progress) ProgressBar progress;
  private Unbinder unbinder;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection needs the host activity's component, so a fragment with no activity fails here
    // instead of leaving presenter null. The cast below assumes the host is MainActivity; any
    // other host throws ClassCastException.
    if (getActivity() == null) throw new RuntimeException("Activity not found");
    ((MainActivity) getActivity()).getMainActivityComponent().inject(this);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_history, container, false);
    // Views must be bound before toolbar and contentRecycler are used below; the Unbinder is kept
    // so onDestroy can release them.
    unbinder = ButterKnife.bind(this, rootView);

    // Toolbar
    toolbar.setNavigationIcon(R.drawable.ic_menu);
    toolbar.setNavigationOnClickListener(v -> presenter.onNavigationClick());

    // Menu
    toolbar.inflateMenu(R.menu.menu_history);
    // Always returns true, marking the click as handled, even for ids other than clear-history,
    // which fall into the empty default branch.
    toolbar.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.menu_item_clear_history:
          presenter.onClearHistoryClicked();
          break;
        default:
      }
      return true;
    });

    // The list adapter is owned by the presenter; setView comes after it so the presenter only
    // reaches the fragment once all views exist.
    contentRecycler.setAdapter(presenter.getAdapter());
    presenter.setView(this);
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, not just the first one.
    presenter.init();
  }

  @Override public void onDestroy() {
    // Null when onCreateView never ran, so there is nothing to release.
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }

  @OnClick(R.id.button_error_retry) void errorRetryClick() {
    presenter.errorRetryClicked();
  }

  /**
   * For each known state exactly one panel is visible; for example EMPTY shows contentEmpty and
   * hides progress, list and error view. A null state hides all four.
   */
  @Override public void render(LCEState lceState) {
    progress.setVisibility(lceState == LCEState.LOAD ? View.VISIBLE : View.GONE);
    contentRecycler.setVisibility(lceState == LCEState.CONTENT ? View.VISIBLE : View.GONE);
    contentEmpty.setVisibility(lceState == LCEState.EMPTY ? View.VISIBLE : View.GONE);
    errorView.setVisibility(lceState == LCEState.ERROR ? View.VISIBLE : View.GONE);
  }
}
