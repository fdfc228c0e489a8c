/*
 * Builds a SideMenuAdapter for Dagger: get asks the repository provider for a CategoryRepository,
 * constructs the adapter, then runs the members injector on it.
 */
package com.prisanex.themes.adapter;

import com.prisanex.themes.db.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SideMenuAdapter_Factory implements Factory<SideMenuAdapter> {
  private final MembersInjector<SideMenuAdapter> membersInjector;
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SideMenuAdapter_Factory(
      MembersInjector<SideMenuAdapter> membersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    // These asserts check for null only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SideMenuAdapter get() {
    // Each call to get makes a new adapter, and so a new category query and listener; the
    // constructor runs before members injection.
    return MembersInjectors.injectMembers(
        membersInjector, new SideMenuAdapter(categoryRepositoryProvider.get()));
  }

  public static Factory<SideMenuAdapter> create(
      MembersInjector<SideMenuAdapter> membersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SideMenuAdapter_Factory(membersInjector, categoryRepositoryProvider);
  }
}
