/*
 * Runs the search screen. MaterialSearchView listeners pass submitted text to submitQuery, which
 * logs the query and tells the view to hide the tips and show results; the recent-query adapter
 * calls submitQuery too when a tip is clicked. Recent queries are kept in Realm:
 * saveLastSearchQuery adds a title or refreshes its date, and loadRecentQueries, run when the
 * search view opens or the text is cleared, reads them newest first, keeps three, deletes the rest
 * and pushes the titles to the adapter on the UI thread. tipsAnimationIdle keeps a show or hide
 * animation from starting while another runs.
 */
package com.prisanex.themes.presenter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.adapter.SearchAdapter;
import com.prisanex.themes.db.model.SearchQuery;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.RealmAutoIncrement;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.SearchView;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class SearchPresenter {

    private final Logger logger;
    private final BaseActivity activity;
    private final Navigator navigator;
    /**
     * Holds the lowercased, trimmed text after a submit, but the raw text after each edit.
     */
    private String lastQuery = "";
    /**
     * Once set, clearing the text always reloads the recent-query tips, even when lastQuery is not
     * empty.
     */
    private boolean isSearchResult = false;
    private final Realm realm;
    private SearchView view;
    private SearchAdapter searchAdapter;

    /**
     * Cleared when an animation starts and set again when it ends or is cancelled.
     */
    private Boolean tipsAnimationIdle = true;

    @Inject
    SearchPresenter(BaseActivity activity, Navigator navigator, Realm realm, Logger logger) {

        this.activity = activity;
        this.navigator = navigator;
        this.realm = realm;
        this.logger = logger;
        // Tips clicked in the adapter take the same path as typed submissions.
        searchAdapter = new SearchAdapter(this::submitQuery);
    }

    public void setIsSearchResult() {
        this.isSearchResult = true;
    }

    /**
     * Null or empty titles are ignored; the log gets the normalized text, while the view receives
     * the title as typed.
     */
    private void submitQuery(String title) {
        if (title != null && title.length() != 0) {
            lastQuery = title.toLowerCase().trim();
            logger.logEvent(new LogEvent.SearchEvent.SearchQuery(lastQuery));
            if (view != null) {
                view.hideTipsAnimate();
                view.showSearchResult(title);
            }
        }

    }

    public void setView(SearchView view) {
        this.view = view;
    }

    public void saveLastSearchQuery(String enteredQuery) {
        // Runs asynchronously off the UI thread, matching the exact title, so different casing
        // makes a separate entry.
        realm.executeTransactionAsync(realm -> {
            SearchQuery searchQuery = realm.where(SearchQuery.class).equalTo("title", enteredQuery).findFirst();
            if (searchQuery == null) {
                realm.insertOrUpdate(createQuery(realm, enteredQuery));
            } else {

                // A repeated query gets a new date, so it sorts first among the recent queries.
                searchQuery.setDate(System.currentTimeMillis());
            }
        });
    }

    private void loadRecentQueries() {
        // Reads inside a write transaction because getRecentTitles deletes older entries while it
        // collects titles.
        realm.executeTransactionAsync(realm -> {
            final List<String> recentTitles = getRecentTitles(realm.where(SearchQuery.class)
                    .sort("date", Sort.DESCENDING)
                    .findAll());
            try {

                // Titles are handed to the adapter on the UI thread; an empty list leaves the
                // adapter and tips unchanged.
                activity.runOnUiThread(() -> {
                    if (recentTitles.size() > 0) {
                        searchAdapter.loadData(recentTitles);
                        if (view != null)
                            view.showTipsAnimate();
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        });
    }

    private SearchQuery createQuery(Realm realm, String title) {

        SearchQuery query = new SearchQuery();
        // The new id comes from RealmAutoIncrement within the same transaction that inserts the
        // query.
        query.setId(RealmAutoIncrement.getNextIdFromModel(realm, SearchQuery.class));
        query.setTitle(title);
        query.setDate(System.currentTimeMillis());
        return query;
    }

    /**
     * Expects queries sorted newest first. Example: five stored queries return the first three
     * titles and delete the fourth and fifth from Realm.
     */
    private List<String> getRecentTitles(List<SearchQuery> queries) {

        List<String> result = new ArrayList<>();
        for (int i = 0; i < queries.size(); i++) {
            if (i < 3) {
                result.add(queries.get(i).getTitle());
            } else {
                queries.get(i).deleteFromRealm();
            }
        }
        return result;
    }

    public void logSearchScreen() {
        logger.setCurrentScreen(activity, LogScreen.SEARCH);
    }

    public SearchAdapter getSearchAdapter() {
        return searchAdapter;
    }

    public MaterialSearchView.SearchViewListener getSearchViewListener() {
        return new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                loadRecentQueries();
            }

            @Override
            public void onSearchViewClosed() {
                if (view != null)
                    view.hideTipsAnimate();
            }
        };
    }

    public MaterialSearchView.OnQueryTextListener getSearchViewQueryTextListener() {
        return new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return handleQuerySubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // && binds tighter than ||: tips reload when the text is cleared and either the
                // previous query was empty or this is a search-result screen.
                if (("").equals(newText) && lastQuery.length() == 0 || ("").equals(newText) && isSearchResult)
                    loadRecentQueries();
                lastQuery = newText;
                return false;
            }
        };
    }

    private boolean handleQuerySubmit(String query) {
        // Always reports the submit as handled; an empty query is simply not submitted.
        boolean result = true;
        if (query.length() > 0) {
            submitQuery(query);
        }
        return result;
    }

    public void showTipsAnimate(final RecyclerView searchTips) {
        // Starts a 300 ms fade-in only when the list is hidden and no other tips animation is
        // running.
        if (searchTips != null && searchTips.getVisibility() == View.GONE && tipsAnimationIdle)
            ViewCompat.animate(searchTips)
                    .alpha(1)
                    .setDuration(300L)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            tipsAnimationIdle = false;
                            // The list becomes visible when the fade starts, so the alpha change
                            // can be seen.
                            searchTips.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            tipsAnimationIdle = true;
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            tipsAnimationIdle = true;
                        }
                    }).start();
    }

    public void hideTipsAnimate(final RecyclerView searchTips) {
        // Starts a 200 ms fade-out only when the list is visible and no other tips animation is
        // running.
        if (searchTips != null && searchTips.getVisibility() == View.VISIBLE && tipsAnimationIdle)
            ViewCompat.animate(searchTips)
                    .alpha(0)
                    .setDuration(200L)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            tipsAnimationIdle = false;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            tipsAnimationIdle = true;
                            // The list is set to GONE only while a visible view is attached;
                            // otherwise it stays VISIBLE with alpha 0.
                            if (SearchPresenter.this.view != null && SearchPresenter.this.view.isVisible())
                                searchTips.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            tipsAnimationIdle = true;
                        }
                    }).start();
    }

    /**
     * Empty or null titles open nothing.
     */
    public void showSearchResultFragment(String title) {
        if (title != null && title.length() != 0)
            navigator.openSearchResultsFragment(title);
    }

    public void setLastQuery(String title) {
        this.lastQuery = title;
    }

    public String getLastQuery() {
        return lastQuery;
    }
}
