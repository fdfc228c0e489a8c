/*
 * Side menu screen with favorites, history and settings headers above a category list; it hands
 * every user action to an injected SideMenuPresenter. The presenter is injected in onCreate and
 * given this fragment as its view in onCreateView. It then drives the fragment back through
 * render, setErrorMessage and clearHeaderSelection. Header clicks never leave both favorites and
 * history marked selected.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.presenter.SideMenuPresenter;
import com.prisanex.themes.view.SideMenuView;

import javax.inject.Inject;

public final class SideMenuFragment extends BaseFragment implements SideMenuView {

    @BindView(R.id.item_favorites) SideMenuItem itemFavorites;
    @BindView(R.id.item_history) SideMenuItem itemHistory;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.content_list) RecyclerView contentRecycler;
    @BindView(R.id.error_view) LinearLayout errorView;
    @BindView(R.id.error_message) TextView errorMessage;

    @Inject SideMenuPresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection needs the hosting activity's component, and the cast below requires that host
        // to be a MainActivity.
        if (getActivity() == null) {
            throw new RuntimeException("Activity not found");
        }
        ((MainActivity) getActivity()).getMainActivityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_side_menu, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The view is registered before the adapter is attached and categories start loading, so
        // the presenter already holds this view when loading begins.
        presenter.setView(this);
        contentRecycler.setAdapter(presenter.getAdapter());
        contentRecycler.setNestedScrollingEnabled(false);
        presenter.loadCategories();
        return v;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ran, where no binding
        // exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick({R.id.item_favorites, R.id.item_history, R.id.item_settings})
    void onMenuHeaderClick(SideMenuItem item) {
        // Clicking the section that is already selected does nothing, so the presenter is not
        // asked again for it. Settings forwards the click without changing the header selection.
        switch (item.getId()) {
            case R.id.item_favorites:
                // -2 marks the favorites section as selected
                if (presenter.getCurrentSelect() != ApiService.CATEGORY_ID_FAVORITES) {
                    itemFavorites.setSelected(true);
                    itemHistory.setSelected(false);
                    presenter.favoritesClicked();
                }
                break;
            case R.id.item_history:
                // -3 marks the history section as selected
                if (presenter.getCurrentSelect() != ApiService.CATEGORY_ID_HISTORY) {
                    itemFavorites.setSelected(false);
                    itemHistory.setSelected(true);
                    presenter.historyClicked();
                }
                break;
            case R.id.item_settings:
                presenter.settingsClicked();
                break;
        }
    }

    @OnClick(R.id.button_error_retry)
    void errorRetryClick() {
        presenter.errorRetryClicked();
    }

    @OnClick(R.id.site_url_layout)
    void siteClick() {
        presenter.siteUrlClicked();
    }

    @Override
    public void clearHeaderSelection() {
        itemFavorites.setSelected(false);
        itemHistory.setSelected(false);
    }

    @Override
    public void setErrorMessage(String message) {
        // Calls made after the fragment is detached are ignored.
        if (isAdded()) {
            errorMessage.setText(message);
        }
    }

    /**
     * Public entry for callers outside the presenter's own flow; it only forwards to
     * clearCategories.
     */
    public void refreshMenu() {
        presenter.clearCategories();
    }

    @Override
    public void render(LCEState state) {
        if (isAdded()) {
            // Each view is visible only for its own state, so a state other than LOAD, CONTENT or
            // ERROR hides all three.
            progress.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
            contentRecycler.setVisibility(state == LCEState.CONTENT ? View.VISIBLE : View.GONE);
            errorView.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);
        }
    }
}
