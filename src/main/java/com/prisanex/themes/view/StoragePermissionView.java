/*
 * One callback, onPermissionRationale, that an implementer supplies for storage permission.
 */
package com.prisanex.themes.view;

public interface StoragePermissionView {

    void onPermissionRationale();
}
