/*
 * Two no-argument calls an implementer supplies: closeDrawer and openDrawer.
 */
package com.prisanex.themes.view;

public interface DrawerView {

    void closeDrawer();

    void openDrawer();
}
