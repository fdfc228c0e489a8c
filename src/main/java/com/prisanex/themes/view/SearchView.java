/*
 * Search calls: animated tips shown or hidden, a query's result shown, closing, and a visibility
 * check.
 */
package com.prisanex.themes.view;

public interface SearchView {

    void hideTipsAnimate();

    void showTipsAnimate();

    void showSearchResult(String query);

    void closeSearch();

    boolean isVisible();
}
