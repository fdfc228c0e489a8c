/*
 * Sets FeedFragment's presenter field from a provider, calling get() once per injection.
 * injectMembers rejects a null fragment, and injectPresenter does the same assignment without that
 * check. Whether each fragment gets a new or a shared presenter depends on the provider.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.FeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<FeedPresenter> feedPresenterProvider;

  public FeedFragment_MembersInjector(Provider<FeedPresenter> feedPresenterProvider) {
    // This check runs only when assertions are enabled.
    assert feedPresenterProvider != null;
    this.feedPresenterProvider = feedPresenterProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<FeedPresenter> feedPresenterProvider) {
    return new FeedFragment_MembersInjector(feedPresenterProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedPresenter = feedPresenterProvider.get();
  }

  public static void injectPresenter(
      FeedFragment instance, Provider<FeedPresenter> feedPresenterProvider) {
    instance.feedPresenter = feedPresenterProvider.get();
  }
}
