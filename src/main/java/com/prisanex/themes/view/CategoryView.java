/*
 * What the category presenter may change on its screen: the title and the new-images mark.
 */
package com.prisanex.themes.view;

public interface CategoryView {

    void setTitle(String title);

    void indicateNewInTab(boolean isNew);
}
