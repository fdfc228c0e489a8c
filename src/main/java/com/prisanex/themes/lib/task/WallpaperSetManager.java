/*
 * Drives the wallpaper-set step inside an activity. A receiver registered between resume and pause
 * listens for an in-app broadcast naming a downloaded image, resolves that name under the private
 * or public storage folder, and launches an attach-data intent. The intent goes either to
 * InstallerActivity or through a chooser. sendNewSetBroadcast announces a freshly downloaded
 * private file, and sendOldSetBroadcast announces a file already in public storage. The image ID
 * and storage flag from the last broadcast stay in fields, so onResult can report popularity for
 * that image and delete a private temporary file after a successful set.
 */
package com.prisanex.themes.lib.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiTypePopularity;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.ui.InstallerActivity;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WallpaperSetManager {

  private static final String BROADCAST_ACTION_DOWNLOAD_COMPLETE = "com.prisanex.themes.ACTION_DOWNLOAD_COMPLETE";
  private static final String EXTRA_DOWNLOAD_FILENAME = "com.prisanex.themes.EXTRA_DOWNLOAD_FILENAME";
  private static final String EXTRA_DOWNLOAD_IMAGE_ID = "com.prisanex.themes.EXTRA_DOWNLOAD_IMAGE_ID";
  private static final String EXTRA_IS_ALREADY_UPLOADED = "com.prisanex.themes.EXTRA_IS_ALREADY_UPLOADED";
  private static final String EXTRA_DOWNLOAD_ID = "com.prisanex.themes.EXTRA_DOWNLOAD_ID";
  private static final int REQUEST_CODE_SET_DONE = 100;

  /**
   * Missing extras default to Integer.MIN_VALUE for the ID and true for the storage flag, so a
   * broadcast without the flag is resolved in public storage and its file is never deleted.
   */
  private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @SuppressWarnings("NullableProblems") @Override public void onReceive(Context context, Intent intent) {
      if (intent != null
          && intent.getAction() != null
          && intent.getAction().equals(BROADCAST_ACTION_DOWNLOAD_COMPLETE)) {

        String fileName = intent.getStringExtra(EXTRA_DOWNLOAD_FILENAME);
        downloadImageId = intent.getIntExtra(EXTRA_DOWNLOAD_IMAGE_ID, Integer.MIN_VALUE);
        isAlreadyUploaded = intent.getBooleanExtra(EXTRA_IS_ALREADY_UPLOADED, true);

        // Without a filename, the ID and flag fields are still overwritten, but nothing is
        // launched.
        if (fileName != null) {
          handleDownloadedFile(fileName);
        }
      }
    }
  };

  /**
   * Integer.MIN_VALUE means no image ID; onResult skips the popularity call for it.
   */
  private int downloadImageId = Integer.MIN_VALUE;
  private boolean isAlreadyUploaded = true;
  private File imageFile;

  /**
   * Passing false makes the handler read the file from private storage and delete it after a
   * successful set.
   */
  public static void sendNewSetBroadcast(Context context, String fileName, int imageId, long downloadId) {
    context.sendBroadcast(new Intent(BROADCAST_ACTION_DOWNLOAD_COMPLETE).setPackage(context.getPackageName())
        .putExtra(EXTRA_DOWNLOAD_FILENAME, fileName)
        .putExtra(EXTRA_DOWNLOAD_IMAGE_ID, imageId)
        .putExtra(EXTRA_IS_ALREADY_UPLOADED, false)
        .putExtra(EXTRA_DOWNLOAD_ID, downloadId));
  }

  /**
   * Used when the file already sits in public storage; no download ID is attached.
   */
  public static void sendOldSetBroadcast(Context context, Task task) {
    context.sendBroadcast(new Intent(BROADCAST_ACTION_DOWNLOAD_COMPLETE).setPackage(context.getPackageName())
        .putExtra(EXTRA_DOWNLOAD_IMAGE_ID, task.getImageId())
        .putExtra(EXTRA_IS_ALREADY_UPLOADED, true)
        .putExtra( EXTRA_DOWNLOAD_FILENAME, TaskManager.getFilename(task)));
  }

  private final BaseActivity activity;
  private final ApiService apiService;
  private Preference preference;

  @Inject
  public WallpaperSetManager(BaseActivity activity, ApiService apiService, Preference preference) {
    this.activity = activity;
    this.apiService = apiService;
    this.preference = preference;
  }

  /**
   * Must be paired with pause; unregistering a receiver that was never registered throws
   * IllegalArgumentException. The receiver is not exported: only this app's broadcasts reach it.
   */
  public void resume() {
    IntentFilter filter = new IntentFilter(BROADCAST_ACTION_DOWNLOAD_COMPLETE);
    // The overload that takes RECEIVER_NOT_EXPORTED is called only on API 33 and later; older
    // versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      activity.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      activity.registerReceiver(downloadReceiver, filter);
    }
  }

  /**
   * Unregister the BroadcastReceiver
   */
  public void pause() {
    activity.unregisterReceiver(downloadReceiver);
  }

  /**
   * @param fileName The filename to use
   */
  private void handleDownloadedFile(String fileName) {
    // True selects the public WallpapersCraft folder, and false selects the app's external files
    // folder.
    File baseDir = isAlreadyUploaded
        ? TaskManager.getPublicStorageDir()
        : TaskManager.getPrivateStorageDir(activity);
    File file = new File(baseDir.getAbsolutePath(), fileName);
    // The name comes from a broadcast, so one that resolves outside baseDir, such as "../x.jpg",
    // is dropped and imageFile keeps its previous value.
    if (!isInsideDirectory(baseDir, file)) {
      return;
    }
    imageFile = file;

    launchSetWallpaper();
  }

  private static boolean isInsideDirectory(File dir, File file) {
    try {
      // The trailing separator stops a sibling such as ".../WallpapersCraftX/a.jpg" from passing a
      // bare prefix test; a canonicalization failure counts as outside.
      String dirPath = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Launch system intent
   */
  private void launchSetWallpaper() {

    // A missing file ends the method silently, with no toast.
    if (imageFile != null && imageFile.exists()) {
      Uri imageUri = Uri.fromFile(imageFile);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        String providerAuthority = activity.getPackageName() + ".provider";
        imageUri = FileProvider.getUriForFile(activity, providerAuthority, imageFile);
      }

      boolean installOnlyThisApp = preference.isInstallOnlyThisApp();
      // When the preference is set, the intent targets InstallerActivity explicitly and skips the
      // chooser; otherwise it stays implicit. Either way it gets ACTION_ATTACH_DATA and the image
      // URI.
      Intent intent = installOnlyThisApp ? new Intent(activity, InstallerActivity.class) : new Intent(Intent.ACTION_ATTACH_DATA);
      intent.setAction(Intent.ACTION_ATTACH_DATA).addCategory(Intent.CATEGORY_DEFAULT).setDataAndType(imageUri,
          "image/*");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }

      // The intent is launched only if it resolves to an exported activity; otherwise the user
      // sees the failure toast.
      ActivityInfo info = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
      if (info != null && info.exported) {
        // The request code lets onResult recognize this launch.
        activity.startActivityForResult(installOnlyThisApp ? intent : Intent.createChooser(intent, activity.getString(R.string.item_set_chooser)), REQUEST_CODE_SET_DONE);
      } else {
        Toast.makeText(activity, R.string.item_set_failed, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Must be called from the activity's onActivityResult; only RESULT_OK for request code 100
   * triggers the popularity call and cleanup. The call's response or failure is not acted on.
   */
  public void onResult(int requestCode, int resultCode, Intent data) {
    // Send a popularity event when the user has successfully set the image
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SET_DONE) {
      if (downloadImageId != Integer.MIN_VALUE) {
        apiService.addImagePopularity(downloadImageId, ApiTypePopularity.SET)
            .enqueue(new Callback<Void>() {
              @Override public void onResponse(@NonNull Call<Void> call,
                  @NonNull Response<Void> response) {

              }

              @Override public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

              }
            });
      }

      // The temporary file is deleted only after a successful set, so a cancelled set keeps it.
      deleteTemporaryFile();
    }
  }

  /**
   * Remove the file downloaded for the current set task.
   */
  private void deleteTemporaryFile() {
    // Only private-storage files are deleted, so images in the public folder stay in place.
    if (imageFile != null && imageFile.exists() && !isAlreadyUploaded) {
      //noinspection ResultOfMethodCallIgnored
      imageFile.delete();
      isAlreadyUploaded = false;
    }
  }
}
