/*
 * Adds progress, done, error and hide calls for an install view to LCEView's render.
 */
package com.prisanex.themes.view;

public interface InstallerView extends LCEView {

    void showInstallViewProgress();

    void showInstallViewDone();

    void showInstallViewError();

    void hideInstallView();
}
