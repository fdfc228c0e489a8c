/*
 * Dagger factory that builds a new FeedAdapter on each get() from the current values of its three
 * providers and runs the members injector on it before returning it. create() only wraps the
 * constructor.
 */
package com.prisanex.themes.adapter.feed;

import android.content.Context;

import com.prisanex.themes.lib.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates FeedAdapter from the providers' values, then runs member injection on it.
 */
public final class FeedAdapter_Factory implements Factory<FeedAdapter> {
  private final MembersInjector<FeedAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ImageAdapterDelegate> imageAdapterDelegateProvider;

  public FeedAdapter_Factory(
      MembersInjector<FeedAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ImageAdapterDelegate> imageAdapterDelegateProvider) {
    // These asserts only check anything when assertions are enabled; otherwise a null provider
    // fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert imageAdapterDelegateProvider != null;
    this.imageAdapterDelegateProvider = imageAdapterDelegateProvider;
  }

  @Override
  public FeedAdapter get() {
    // No instance is kept, so each call asks every provider again and returns a different adapter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FeedAdapter(
            contextProvider.get(), navigatorProvider.get(), imageAdapterDelegateProvider.get()));
  }

  public static Factory<FeedAdapter> create(
      MembersInjector<FeedAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ImageAdapterDelegate> imageAdapterDelegateProvider) {
    return new FeedAdapter_Factory(
        membersInjector, contextProvider, navigatorProvider, imageAdapterDelegateProvider);
  }
}
