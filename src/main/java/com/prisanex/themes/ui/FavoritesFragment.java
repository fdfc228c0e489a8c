/*
 * Favorites screen: a toolbar with drawer and search actions, a search view, a list of tips, and a
 * child feed fragment showing the favorites category sorted by date. Dependencies are injected in
 * onCreate from the hosting MainActivity's component, so the fragment only works inside a
 * MainActivity. Search behavior belongs to the SearchPresenter, which gets this fragment as its
 * view and supplies the search listeners and the tips adapter. The query listener is attached only
 * between onResume and onPause.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.presenter.DrawerInteractor;
import com.prisanex.themes.presenter.SearchPresenter;
import com.prisanex.themes.view.SearchView;

import javax.inject.Inject;

public final class FavoritesFragment extends BaseFragment implements SearchView {
    @Inject SearchPresenter searchPresenter;
    @Inject Logger logger;
    @Inject DrawerInteractor drawerInteractor;

    private Unbinder unbinder;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_view) MaterialSearchView searchView;
    @BindView(R.id.recycler_tips) RecyclerView recyclerTips;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so the presenter, logger and drawer interactor
        // are set by the time onCreateView wires listeners to them.
        if (getActivity() == null) throw new RuntimeException("Activity not found");
        ((MainActivity) getActivity()).getMainActivityComponent().inject(this);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        unbinder = ButterKnife.bind(this, view);

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(v -> drawerInteractor.openDrawer());
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setTitle(R.string.navigation_item_favorites);
        // Every item click returns true, so it counts as handled even when it is not the search
        // item.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_item_search:
                    searchView.showSearch();
                    break;
            }
            return true;
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String tag = getString(R.string.navigation_item_favorites);
        // This runs on each view creation and replaces whatever fragment is in the container with
        // a new favorites feed. The feed is tagged with the favorites title.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FeedFragment.newInstance(ApiService.CATEGORY_ID_FAVORITES, ApiSort.DATE, null), tag)
                .commit();
        searchView.setCursorDrawable(R.drawable.cursor_search);
        searchView.setOnSearchViewListener(searchPresenter.getSearchViewListener());
        searchView.setOnBackButtonClickListener(this::closeSearch);
        searchPresenter.setView(this);

        recyclerTips.setAdapter(searchPresenter.getSearchAdapter());
        // The tips list starts fully transparent. The presenter's show and hide calls receive the
        // list and change it from there.
        recyclerTips.setAlpha(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.setCurrentScreen(getBaseActivity(), LogScreen.FAVORITES);
        // The listener is attached here and removed in onPause, so queries are handled only while
        // the fragment is resumed.
        searchView.setOnQueryTextListener(searchPresenter.getSearchViewQueryTextListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tips are hidden and the search is closed before the query listener is detached.
        hideTipsAnimate();
        searchView.closeSearch();
        searchView.setOnQueryTextListener(null);
    }

    @Override
    public void onDestroy() {
        // unbinder is null if the view was never created.
        if (unbinder != null) unbinder.unbind();

        super.onDestroy();
    }

    @Override
    public void showTipsAnimate() {
        searchPresenter.showTipsAnimate(recyclerTips);
    }

    @Override
    public void hideTipsAnimate() {
        searchPresenter.hideTipsAnimate(recyclerTips);
    }

    @Override
    public void showSearchResult(String query) {
        searchPresenter.showSearchResultFragment(query);
    }

    @Override
    public void closeSearch() {
        searchView.closeSearch();
        recyclerTips.setVisibility(View.GONE);
    }
}
