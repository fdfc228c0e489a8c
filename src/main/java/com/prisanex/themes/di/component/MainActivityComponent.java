/*
 * Lists the main screen's injection targets, one activity and five fragments, served by a
 * subcomponent configured with a MainActivityModule.
 */
package com.prisanex.themes.di.component;

import com.prisanex.themes.di.PerMainActivity;
import com.prisanex.themes.di.module.MainActivityModule;
import com.prisanex.themes.ui.CategoryFragment;
import com.prisanex.themes.ui.FavoritesFragment;
import com.prisanex.themes.ui.HistoryFragment;
import com.prisanex.themes.ui.MainActivity;
import com.prisanex.themes.ui.SearchResultsFragment;
import com.prisanex.themes.ui.SideMenuFragment;

import dagger.Subcomponent;

/**
 * Bindings scoped with PerMainActivity are cached once per instance of this subcomponent.
 */
@PerMainActivity
@Subcomponent(
    modules = MainActivityModule.class
) public interface MainActivityComponent {
    void inject(MainActivity mainActivity);

    void inject(HistoryFragment historyFragment);

    void inject(SideMenuFragment sideMenuFragment);

    void inject(CategoryFragment categoryFragment);

    void inject(FavoritesFragment favoritesFragment);

    void inject(SearchResultsFragment searchResultsFragment);
}
