/*
 * Lets presenters open and close the navigation drawer by forwarding each call to the main
 * activity, which serves as the drawer view.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.ui.MainActivity;
import com.prisanex.themes.view.DrawerView;

import javax.inject.Inject;

public final class DrawerInteractor {
    private DrawerView drawerView;

    @Inject
    public DrawerInteractor(MainActivity mainActivity) {
        drawerView = mainActivity;
    }

    public void closeDrawer() {
        drawerView.closeDrawer();
    }

    public void openDrawer() {
        drawerView.openDrawer();
    }

}
