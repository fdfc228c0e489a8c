package com.prisanex.themes.lib.task;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.prisanex.themes.R;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.preference.Preference;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Helper class to handle Task manipulation
 */
public final class TaskManager {

  /**
   * Folder name shared by the public gallery folder and the app-private folder that holds
   * temporary set downloads.
   */
  private static final String FOLDER_NAME_IMAGES = "WallpapersCraft";

  private final Context context;
  private final TasksRepository tasksRepository;
  private final Preference preference;
  private final Locale locale;

  private DownloadManager downloadManager;

  @Inject
  public TaskManager(Context context, TasksRepository tasksRepository, Preference preference, Locale locale) {
    this.context = context;
    this.tasksRepository = tasksRepository;
    this.preference = preference;
    this.locale = locale;

    this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  /**
   * Enqueue a download. This task will be added to the list of DownloadManager and stored in the repository.
   *
   * @param task The Task to enqueue
   */
  private void enqueueDownload(Task task) {
    // Clean the previously downloaded file
    if (task.getAction() == ImageAction.SET) {
      // A leftover private file with the same name would clash with the new destination, so it is
      // removed before enqueueing.
      deletePrivateFileIfExist(context, task);
    }

    String fileName = getFilename(task);
    String downDirPath = File.separator + FOLDER_NAME_IMAGES + File.separator;
    // The Wi-Fi-only preference applies only to downloads; set requests may always use mobile
    // data, since the user is waiting for them.
    int networkType = preference.isOnlyWifi() && !task.getAction().equals(ImageAction.SET) ? DownloadManager.Request.NETWORK_WIFI : DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

    DownloadManager.Request request =
        new DownloadManager.Request(Uri.parse(task.getTaskUrl())).setAllowedNetworkTypes(networkType)
            .setTitle(fileName)
            .setVisibleInDownloadsUi(true)
            .setNotificationVisibility(task.getAction() == ImageAction.DOWNLOAD
                ? DownloadManager.Request.VISIBILITY_VISIBLE
                : DownloadManager.Request.VISIBILITY_HIDDEN);

    // Set downloads go to app-private storage because they are temporary; plain downloads go to
    // the public Pictures folder so they stay after use.
    if (task.getAction() == ImageAction.SET) {
      request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_PICTURES, downDirPath + fileName);
    } else {
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, downDirPath + fileName);
    }

    // The DownloadManager ID becomes the task ID, which DownloadReceiver later uses to look the
    // task up.
    task.setId(downloadManager.enqueue(request));
    task.setDate(Calendar.getInstance().getTime(), locale);
    tasksRepository.addTask(task);

    if (task.getAction() == ImageAction.SET) {
      // Remember the current set task so it can be recognized once it is completed
      preference.setCurrentImageSetTaskId(task.getId());
    }
  }

  public void cancelTask(Task task) {
    // Status 3 is the finished state, so finished tasks are not removed from DownloadManager;
    // remove would also delete the downloaded file.
    if (task.getId() != null && task.getStatus() != Task.STATUS_COMPLETE) {
      downloadManager.remove(task.getId());
    }
  }

  /**
   * Add a new download to the queue. If the image has already been downloaded, the existing file is used instead.
   *
   * @param task Task to enqueue
   * @return Whether the task has been added
   */
  public boolean addTask(Task task) {
    boolean taskAdded = false;

    // A file already in the public folder is reused: a set request uses the public copy through
    // the old-set broadcast, and a download request only shows a toast. The method then returns
    // false.
    if (isAlreadyDownloaded(task)) {
      switch (task.getAction()) {
        case SET:
          WallpaperSetManager.sendOldSetBroadcast(context, task);
          break;
        case DOWNLOAD:
          Toast.makeText(context, R.string.item_download_already_uploaded, Toast.LENGTH_SHORT)
              .show();
          break;
      }
    } else {
      enqueueDownload(task);
      taskAdded = true;
    }

    return taskAdded;
  }

  public static File getPublicStorageDir() {
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        FOLDER_NAME_IMAGES);
    // mkdirs failing is not reported; callers only see that files inside the folder do not exist.
    if (!dir.exists()) dir.mkdirs();

    return dir;
  }

  public static File getPrivateStorageDir(Context context) {
    File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FOLDER_NAME_IMAGES);
    if (!dir.exists()) dir.mkdirs();

    return dir;
  }

  public static void deletePrivateFileIfExist(Context context, Task task) {
    File file = new File(getPrivateStorageDir(context).getAbsolutePath(), getFilename(task));
    if (getPrivateStorageDir(context).exists()) {
      if (file.exists()) {
        //noinspection ResultOfMethodCallIgnored
        file.delete();
      }
    }
  }

  /**
   * Check if an image was downloaded to the public storage directory
   *
   * @param task The Task to check
   * @return true If the task has already been downloaded
   */
  private boolean isAlreadyDownloaded(Task task) {
    File file = new File(getPublicStorageDir().getAbsolutePath(), getFilename(task));
    return (getPublicStorageDir().exists() && file.exists());
  }

  /**
   * Get filename for task. Format : imageId_variationName_widthxheight.extension
   *
   * @param task The task
   * @return file name
   */
  public static String getFilename(Task task) {
    // Locale.US keeps the digits ASCII whatever the device locale, so the same task always gives
    // the same name. For example image 42, variation "hd", 1080x1920 and a .jpg URL give
    // "42_hd_1080x1920.jpg". The extension is empty when the URL has none.
    return String.format(Locale.US, "%1$d_%2$s_%3$dx%4$d.%5$s", task.getImageId(),
        task.getType().getVariationName(), task.getWidth(), task.getHeight(),
        MimeTypeMap.getFileExtensionFromUrl(task.getTaskUrl()));
  }
}
