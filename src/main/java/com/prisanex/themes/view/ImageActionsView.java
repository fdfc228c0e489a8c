/*
 * Callbacks for image actions: favorite button state, toasts from string resources, a permission
 * check, download start, and locking or unlocking buttons.
 */
package com.prisanex.themes.view;

import android.support.annotation.StringRes;

public interface ImageActionsView {

    void setToolbarFavoriteButton(boolean isFavorite);

    void showToastMessage(@StringRes int message);

    boolean checkPermission();

    void showStartDownloading();

    void lockActionsButtons();

    void unlockActionsButtons();
}
