/*
 * Dagger members injector for CategoryFragment that fills its two presenter fields from providers.
 * injectMembers sets the category presenter and then the search presenter on a non-null fragment.
 * The two static helpers each set a single field and skip the null check.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.CategoryPresenter;
import com.prisanex.themes.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the category and search presenters into CategoryFragment.
 */
public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryPresenter> presenterProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  public CategoryFragment_MembersInjector(
      Provider<CategoryPresenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null provider fails
    // at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<CategoryPresenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider) {
    return new CategoryFragment_MembersInjector(presenterProvider, searchPresenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() anew, so the fragment receives whatever instance each provider's
    // scope yields.
    instance.presenter = presenterProvider.get();
    instance.searchPresenter = searchPresenterProvider.get();
  }

  public static void injectPresenter(
      CategoryFragment instance, Provider<CategoryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSearchPresenter(
      CategoryFragment instance, Provider<SearchPresenter> searchPresenterProvider) {
    instance.searchPresenter = searchPresenterProvider.get();
  }
}
