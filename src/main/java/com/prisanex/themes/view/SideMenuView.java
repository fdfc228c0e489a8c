/*
 * An LCEView that can also clear its header selection and show an error message.
 */
package com.prisanex.themes.view;

public interface SideMenuView extends LCEView {

    void clearHeaderSelection();

    void setErrorMessage(String message);
}
