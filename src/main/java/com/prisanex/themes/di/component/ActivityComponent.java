/*
 * Dagger subcomponent created from AppComponent with an ActivityModule. It sees the application
 * bindings as well as its own. Each inject method fills the @Inject members of one screen type,
 * and @PerActivity bindings are shared by everything that one instance injects.
 */
package com.prisanex.themes.di.component;

import com.prisanex.themes.di.PerActivity;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.di.module.MainActivityModule;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.ui.DetailActivity;
import com.prisanex.themes.ui.FeedFragment;
import com.prisanex.themes.ui.ImageActionsFragment;
import com.prisanex.themes.ui.ImageInfoActivity;
import com.prisanex.themes.ui.InstallerActivity;
import com.prisanex.themes.ui.ItemFragment;
import com.prisanex.themes.ui.SetTaskFragment;
import com.prisanex.themes.ui.WelcomeFragment;

import dagger.Subcomponent;

/**
 * One instance per activity; MainActivity gets its MainActivityComponent from it.
 */
@PerActivity
@Subcomponent(
    modules = ActivityModule.class
) public interface ActivityComponent {
    /**
     * Dagger fills only the members visible on the declared type, so passing a subclass here does
     * not inject that subclass's own fields.
     */
    void inject(BaseActivity baseActivity);

    void inject(DetailActivity detailActivity);

    void inject(ImageInfoActivity imageInfoActivity);

    void inject(InstallerActivity installerActivity);

    void inject(WelcomeFragment welcomeFragment);

    void inject(ImageActionsFragment imageActionsFragment);

    void inject(ItemFragment itemFragment);

    void inject(FeedFragment feedFragment);

    void inject(SetTaskFragment setTaskFragment);

    /**
     * The returned component sees this component's bindings plus those of the given
     * MainActivityModule.
     */
    MainActivityComponent mainActivityComponent(MainActivityModule mainActivityModule);
}
