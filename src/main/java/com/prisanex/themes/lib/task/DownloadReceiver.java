/*
 * Reacts to the system's download-complete broadcast by finding the Task stored under that
 * DownloadManager ID, reading the final status and size from DownloadManager, and saving an
 * updated copy through the repository. When a SET task succeeds, the running app is handed the
 * file through WallpaperSetManager's broadcast; when the app is not running, the private file is
 * deleted instead. When a DOWNLOAD task succeeds, it gets a notification that opens the image, and
 * the file is sent to the media scanner. A failed download gets an error notification keyed by the
 * same download ID.
 */
package com.prisanex.themes.lib.task;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.prisanex.themes.R;
import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.Realm;

import java.io.File;

public final class DownloadReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action, or a missing one, is ignored, so only DownloadManager completions reach
    // the database.
    if (intent != null
        && intent.getAction() != null
        && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
      // A missing extra yields -1, and IDs of zero or below are dropped before any Realm or
      // DownloadManager work starts.
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
      if (downloadId > 0) {
        handleDownloadComplete(context, downloadId);
      }
    }
  }

  /**
   * Finish the downloading: Change task status, add notification etc.
   *
   * @param downloadId The DownloadManager Reference ID
   */
  private void handleDownloadComplete(Context context, long downloadId) {

    DownloadManager downloadManager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // One Realm instance is opened per completion and closed at the end of the method, whether or
    // not a matching task exists.
    Realm realm = Realm.getDefaultInstance();
    TasksRepository tasksRepository = new TasksRepository(realm);

    // enqueueDownload stores each task with the ID returned by DownloadManager.enqueue as its id,
    // which is what makes this lookup by download ID work; a null result ends the method without
    // changes.
    Task task = tasksRepository.getTaskFrom(downloadId);
    if (downloadManager != null && task != null) {
      // Setters are called on an unmanaged copy because a managed Realm object can only be
      // modified inside a write transaction; updateTask then persists the copy.
      Task taskUnmanaged = realm.copyFromRealm(task);

      // Complete is the default, so it is what gets saved when the cursor has no row or the status
      // is neither successful nor failed, for example pending or paused.
      taskUnmanaged.setStatus(Task.STATUS_COMPLETE);
      DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
      Cursor cursor = downloadManager.query(query);
      if (cursor.moveToFirst()) {
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        taskUnmanaged.setBytesTotal(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
        switch (status) {
          case DownloadManager.STATUS_SUCCESSFUL:
            taskUnmanaged.setStatus(Task.STATUS_COMPLETE);
            Preference currentPreference = new Preference(context,
                PreferenceManager.getDefaultSharedPreferences(context));
            // The remembered set task is cleared to -1 only when this task is that one. Example:
            // the preference holds 42; task 42 finishes, so it becomes -1; task 43 finishing
            // leaves it at 42.
            long setTaskId = currentPreference.getCurrentImageSetTaskId();
            if (setTaskId > 0 && setTaskId == task.getId()) {
              currentPreference.setCurrentImageSetTaskId(-1L);
            }
            // The filename is rebuilt from the same task fields enqueueDownload used, so it
            // matches the destination the file was written to.
            String fileName = TaskManager.getFilename(task);
            if (ImageAction.SET.equals(task.getAction())) {
              // The broadcast carries the file name, image ID and download ID, and marks the file
              // as not yet in public storage, so the activity looks for it in the private
              // directory.
              if (WallpapersApp.getInstance().isRunning()) {
                // App is running, let the current {@link com.prisanex.themes.ui.BaseActivity} handle this event
                WallpaperSetManager.sendNewSetBroadcast(context, fileName, task.getImageId(), downloadId);
              } else {
                // Deleting the temporary file from the private storage
                TaskManager.deletePrivateFileIfExist(context, task);
              }
            } else {
              // Action Download => Showing the notification
              showDownloadCompleteNotification(context, fileName, downloadId);

              // Adding the file to the gallery
              addImageFileToGallery(context, fileName);
            }
            break;
          // The reason column is only read for failures, where it chooses the notification text.
          case DownloadManager.STATUS_FAILED:
            taskUnmanaged.setStatus(Task.STATUS_FAILED);
            showErrorNotification(context, downloadId, reason);
            break;
        }
      }
      // The cursor is closed before the task is written, so the write happens after the
      // DownloadManager query is finished.
      cursor.close();

      // The copy is written with whichever status was chosen above, including the default
      // complete.
      tasksRepository.updateTask(taskUnmanaged);
    }
    realm.close();
  }

  /**
   * The path is the public WallpapersCraft folder that DOWNLOAD tasks use as their destination, so
   * the scanner indexes the file that was just downloaded.
   */
  public void addImageFileToGallery(Context context, String fileName) {
    File file = new File(TaskManager.getPublicStorageDir().getAbsolutePath(), fileName);
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(file);
    mediaScanIntent.setData(contentUri);
    context.sendBroadcast(mediaScanIntent);
  }

  /**
   * Display an error notification
   *
   * @param context Current Context
   * @param id Download Reference ID
   * @param reason Error code
   */
  private void showErrorNotification(Context context, Long id, int reason) {
    // Any reason not matched below keeps the unknown text. DownloadManager can also report an HTTP
    // status code as the reason, so a 404 would end up here.
    String errorString = context.getString(R.string.error_unknown);
    switch (reason) {
      case DownloadManager.ERROR_CANNOT_RESUME:
        errorString = context.getString(R.string.error_cant_resume_the_download);
        break;
      case DownloadManager.ERROR_DEVICE_NOT_FOUND:
        errorString = context.getString(R.string.error_no_external_storage_device_was_found);
        break;
      case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
        errorString = context.getString(R.string.error_file_already_exist);
        break;
      case DownloadManager.ERROR_FILE_ERROR:
        errorString = context.getString(R.string.error_file_error);
        break;
      case DownloadManager.ERROR_HTTP_DATA_ERROR:
        errorString = context.getString(R.string.error_downloading_error);
        break;
      case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        errorString = context.getString(R.string.error_too_many_redirects);
        break;
      case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        errorString = context.getString(R.string.error_insufficient_storage_space);
        break;
    }

    // The chosen reason text is inserted into the error_error format string to build the final
    // message.
    String errorMessage = context.getString(R.string.error_error, errorString);
    postNotification(context, id, errorMessage);
  }

  /**
   * The notification ID is the download ID cut to an int, so a later notification for the same
   * download replaces this one.
   */
  private void postNotification(Context context, Long notificationId, String notificationText) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager != null) {
      // Channels exist only from Android O; both notification kinds share this channel ID and use
      // the package name as its visible name.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel =
            new NotificationChannel("com.prisanex.themes", context.getPackageName(), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
      }

      Notification notification = new NotificationCompat.Builder(context, "com.prisanex.themes").setContentTitle(
          context.getString(R.string.app_name))
          .setContentText(notificationText)
          .setSmallIcon(android.R.drawable.stat_notify_error)
          .setAutoCancel(false)
          .build();
      notificationManager.notify(notificationId.intValue(), notification);
    }
  }

  /**
   * Display a download completed notification with action
   *
   * @param context The current context
   * @param fileName The download item filename.
   * @param id The DownloadManager reference ID
   */
  private void showDownloadCompleteNotification(Context context, String fileName, Long id) {
    // Posts on the same channel and under the same ID scheme as postNotification.
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel =
            new NotificationChannel("com.prisanex.themes", context.getPackageName(), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
      }

      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      File file = new File(TaskManager.getPublicStorageDir().getAbsolutePath(), fileName);

      Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        intent.setDataAndType(fileUri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        intent.setDataAndType(imageUri, "image/*");
      }

      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

      Notification notification = new NotificationCompat.Builder(context, "com.prisanex.themes").setContentTitle(fileName)
          .setContentText(context.getResources().getString(R.string.item_download_success))
          .setSmallIcon(android.R.drawable.stat_sys_download_done)
          .setAutoCancel(false)
          .setContentIntent(pendingIntent)
          .build();
      // Success and error notifications for one download share a notification ID, so only the
      // latest one stays visible.
      notificationManager.notify(id.intValue(), notification);
    }
  }
}
