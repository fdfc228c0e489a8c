/*
 * Hosts the main screen: a drawer layout whose navigation view holds a side menu fragment, while a
 * navigator fills the content area. onCreate binds views, then injects the navigator from a lazily
 * built per-activity component that child fragments also use. It then opens the all-categories
 * feed and installs the side menu. Feed-fragment callbacks and the drawer view interface open or
 * close the drawer and refresh the menu.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.appsflyer.adx.custom.Util;
import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.di.component.MainActivityComponent;
import com.prisanex.themes.di.module.MainActivityModule;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.view.DrawerView;

import javax.inject.Inject;

public final class MainActivity extends BaseActivity implements FeedFragment.NavigationCallbacks, DrawerView {
    @BindView(R.id.nav_view) NavigationView navigationContainer;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;

    @Inject Navigator navigator;

    private MainActivityComponent mainActivityComponent;
    private Unbinder unbinder;
    /**
     * Created with the activity; onCreate puts this same instance into the navigation view, and
     * refreshNavigationMenu forwards to it.
     */
    private SideMenuFragment sideMenuFragment = new SideMenuFragment();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.rateDialog(this);
        setContentView(R.layout.activity_main);

        unbinder = ButterKnife.bind(this);
        // Injection follows binding and must come before the navigator call below, which would
        // otherwise use a null field.
        getMainActivityComponent().inject(this);

        navigator.openCategoryFragment(ApiService.CATEGORY_ID_ALL);
        // Replaces rather than adds, so the container holds one side menu fragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_view, sideMenuFragment).commit();
    }

    @Override protected void onResume() {
        super.onResume();

        navigator.showImageSetMessageFragment();
    }

    @Override protected void onDestroy() {
        // Null when onCreate never reached binding; the unbinder throws if unbound twice, and it
        // is called here only once.
        if (unbinder != null) unbinder.unbind();

        super.onDestroy();
    }

    @Override public void refreshNavigationMenu() {
        sideMenuFragment.refreshMenu();
    }

    @Override public int getFragmentContainerResId() {
        return R.id.navigation_drawer_content_container;
    }

    @Override public void closeDrawer() {
        // The drawer field is null after unbind; the keyboard is hidden in either case.
        if (drawer != null) drawer.closeDrawer(Gravity.START);
        hideSoftKeyboard();
    }

    @Override public void openDrawer() {
        if (drawer != null) drawer.openDrawer(Gravity.START);
        hideSoftKeyboard();
    }

    /**
     * Built on the first call and cached, so the activity and every fragment calling this share
     * one component derived from the activity component.
     */
    public MainActivityComponent getMainActivityComponent() {
        if (mainActivityComponent == null) {
            mainActivityComponent = getActivityComponent().mainActivityComponent(new MainActivityModule(this));
        }
        return mainActivityComponent;
    }
}
