/*
 * Adds scrolling to a position, an error message and menu refresh to LCEView's render.
 */
package com.prisanex.themes.view;

public interface FeedView extends LCEView {

    void scrollToPosition(int position);

    void setErrorMessage(String message);

    void refreshNavigationMenu();
}
