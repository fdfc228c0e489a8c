/*
 * Injects SearchResultsFragment's presenter from a Dagger provider, with one get() call per
 * injection.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchResultsFragment_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchResultsFragment> create(Provider<SearchPresenter> presenterProvider) {
    return new SearchResultsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    // A null target raises an exception before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Single-field static form; it writes the same presenter field that injectMembers sets.
   */
  public static void injectSearchPresenter(
      SearchResultsFragment instance, Provider<SearchPresenter> searchPresenterProvider) {
    instance.presenter = searchPresenterProvider.get();
  }
}
