/*
 * Checks and requests the runtime permission to write external storage for the injected activity.
 * checkStoragePermissions() works on any API level, while both request methods do nothing below
 * Android M. The rationale variant first lets the view explain the need when the system asks for
 * it, and otherwise requests at once.
 */
package com.prisanex.themes.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.StoragePermissionView;

import javax.inject.Inject;

public final class StoragePermissionPresenter {
    private final BaseActivity activity;
    private StoragePermissionView view;

    @Inject
    public StoragePermissionPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setView(StoragePermissionView view) {
        this.view = view;
    }

    public boolean checkStoragePermissions() {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermissionsWithRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // With no view set, the rationale case does nothing: no explanation is shown and
                // no request is made.
                if (view != null) {
                    view.onPermissionRationale();
                }
            } else {
                requestStoragePermissions();
            }
        }
    }

    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 is the value the activity's permission result callback receives for
            // this request.
            activity.requestPermissions(
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
        }
    }
}
