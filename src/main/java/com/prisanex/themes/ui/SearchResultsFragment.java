/*
 * Shows search results for one query: a search field, a list of suggestion tips, and a child feed
 * fragment for the query. The query lives in the presenter. It is restored from saved state or the
 * creation arguments, shown through showSearchResult, written back on state save, and resubmitted
 * to the search field on each resume after the presenter's listeners are attached. When the child
 * feed reports a positive item count, the current query is stored as the last search.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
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
import com.prisanex.themes.presenter.FeedPresenter;
import com.prisanex.themes.presenter.SearchPresenter;
import com.prisanex.themes.view.SearchView;

import javax.inject.Inject;

public final class SearchResultsFragment extends BaseFragment implements SearchView {
    @Inject SearchPresenter presenter;

    @BindView(R.id.search_view) MaterialSearchView searchView;
    @BindView(R.id.recycler_tips) RecyclerView recyclerTips;

    private Unbinder unbinder;
    /**
     * Saves the query only when the feed found items and the query is non-empty; a count of 0
     * stores nothing, so queries without results are not remembered.
     */
    private FeedPresenter.QueryItemsResultListener queryItemsResultListener = count -> {
        if (count <= 0) return;

        String query = presenter.getLastQuery();
        if (query != null && query.length() > 0) {
            presenter.saveLastSearchQuery(query);
        }
    };

    /**
     * The query travels under the key "query", the same key used for saved state.
     */
    public static SearchResultsFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast below assumes the host is MainActivity; any other host throws
        // ClassCastException.
        if (getActivity() == null) throw new RuntimeException("Activity not found");
        ((MainActivity) getActivity()).getMainActivityComponent().inject(this);
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);

        unbinder = ButterKnife.bind(this, view);
        searchView.setCursorDrawable(R.drawable.cursor_search);
        searchView.setOnBackButtonClickListener(() -> getBaseActivity().onBackPressed());
        presenter.setView(this);
        recyclerTips.setAdapter(presenter.getSearchAdapter());
        // The tips list starts invisible by alpha, not by visibility, so it still takes part in
        // layout.
        recyclerTips.setAlpha(0F);
        presenter.setIsSearchResult();

        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over the arguments, so a query changed after creation survives
        // recreation; a missing key yields an empty string, which showSearchResult ignores.
        if (savedInstanceState != null) {
            presenter.setLastQuery(savedInstanceState.getString("query", ""));
        } else if (getArguments() != null) {
            presenter.setLastQuery(getArguments().getString("query", ""));
        }
        showSearchResult(presenter.getLastQuery());
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", presenter.getLastQuery());
    }

    @Override public void onResume() {
        super.onResume();

        String lastSearchQuery = presenter.getLastQuery();

        searchView.showSearch(false);
        presenter.logSearchScreen();
        // Listeners are attached before setQuery submits the last query, so that submission
        // reaches the presenter's listener rather than none.
        searchView.setOnQueryTextListener(presenter.getSearchViewQueryTextListener());
        searchView.setOnSearchViewListener(presenter.getSearchViewListener());
        searchView.setQuery(lastSearchQuery, true);
        hideTipsAnimate();
    }

    @Override public void onPause() {
        super.onPause();

        hideTipsAnimate();
        // Listeners are removed before closeSearch so closing the field does not report back to
        // the presenter.
        searchView.setOnQueryTextListener(null);
        searchView.setOnSearchViewListener(null);
        searchView.closeSearch();
    }

    @Override public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override public void hideTipsAnimate() {
        presenter.hideTipsAnimate(recyclerTips);
    }

    @Override public void showTipsAnimate() {
        presenter.showTipsAnimate(recyclerTips);
    }

    @Override public void closeSearch() {
        // Hides the tips at once, with no animation.
        recyclerTips.setVisibility(View.GONE);
    }

    @Override public void showSearchResult(String query) {
        // A null or empty query leaves the screen as it is.
        if (query == null || query.length() == 0) return;

        searchView.showSearch(false);
        searchView.setQuery(query, false);
        searchView.clearFocus();

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(getString(getSearchTitleResId()));
        // A new feed is made only when none is found under the tag or its query differs; for
        // example, showing "sea" twice keeps the first feed, while "sea" then "sky" replaces it.
        if (currentFragment == null || !(currentFragment instanceof FeedFragment)
                || !query.equals(((FeedFragment) currentFragment).getQuery())) {
            FeedFragment fragment = FeedFragment.newInstance(ApiService.CATEGORY_ID_SEARCH, ApiSort.DATE, query);
            fragment.setQueryItemsResultListener(queryItemsResultListener);

            // The tag is the search title text, which is how the lookup above finds this feed
            // again.
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, getString(getSearchTitleResId())).commit();
        }
    }

    private int getSearchTitleResId() {
        return R.string.search_title;
    }
}
