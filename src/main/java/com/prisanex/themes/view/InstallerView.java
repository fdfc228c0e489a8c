package com.prisanex.themes.view;

public interface InstallerView extends LCEView {

    void showInstallVIewProgress();

    void showInstallViewDone();

    void showInstallViewError();

    void hideInstallView();
}
