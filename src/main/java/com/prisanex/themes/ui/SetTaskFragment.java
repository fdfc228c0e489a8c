/*
 * Shows the pending image-set task stored in preferences: its preview image, a download progress
 * bar, and a failure message when the download failed. The task id from preferences selects the
 * task and also serves as the download id queried from the system DownloadManager. While the
 * fragment is resumed, a change listener on the task removes it once the preference is cleared or
 * the download is not failed. The remove button cancels and deletes the task, and every removal
 * first notifies an optional listener.
 */
package com.prisanex.themes.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;

import javax.inject.Inject;

public final class SetTaskFragment extends BaseFragment {
    @Inject TaskManager taskManager;
    @Inject TasksRepository tasksRepository;
    @Inject Preference preference;
    @Inject Logger logger;
    @Inject RequestOptions defaultOptions;

    @BindView(R.id.image_task) AppCompatImageView taskImage;
    @BindView(R.id.progress_task) DownloadProgressBar downloadProgress;
    @BindView(R.id.text_message) TextView textMessage;

    /**
     * -1 means no task; the same sentinel is written to preferences when no task is pending.
     */
    private long taskId = -1L;
    private Task task;
    private FragmentRemoveListener removeListener;
    private DownloadManager downloadManager;
    private Unbinder unbinder;

    /**
     * Listeners are detached before the task is cancelled and deleted, so the change callback does
     * not run against a task that is being removed.
     */
    @OnClick(R.id.button_remove) void onRemoveClick() {
        if (task != null) {
            logger.logEvent(new LogEvent.WallpaperSetMessageErrorClickEvent(task.getImageId()));
            task.removeAllChangeListeners();
            downloadProgress.stop();
            logger.logEvent(new LogEvent.HistoryEvent.ImageDelete(task.getImageId()));
            taskManager.cancelTask(task);
            tasksRepository.removeTask(task.getId());
        }
        // Cleared even when no task was loaded, so a stale id does not bring the fragment back.
        preference.setCurrentImageSetTaskId(-1L);
        removeSelf();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivityComponent().inject(this);
        // Cached for the progress bar; showDownloadFailure fetches its own copy.
        downloadManager = (DownloadManager) getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @NonNull @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_task, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no stored task, or one since deleted, the fragment removes itself at once.
        taskId = preference.getCurrentImageSetTaskId();
        if (taskId != -1L) {
            this.task = tasksRepository.getTaskFrom(taskId);
            if (task != null) {
                // Copies the injected defaults into a new options object, so raising the priority
                // leaves the shared defaults unchanged.
                Glide.with(getBaseActivity())
                        .load(task.getTaskPreviewUrl())
                        .apply(new RequestOptions().apply(defaultOptions).priority(Priority.HIGH))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(taskImage);

                // Called for its display effect; the result is ignored here, so a task that has
                // not failed stays shown until its first change.
                showDownloadFailure();
            } else {
                removeSelf();
            }
        } else {
            removeSelf();
        }
    }

    @Override public void onResume() {
        super.onResume();

        downloadProgress.setIndeterminate(false);
        // taskId doubles as the DownloadManager id.
        downloadProgress.show(downloadManager, taskId);

        if (task != null) {
            task.addChangeListener(element -> {
                // A cleared preference always removes the fragment; otherwise a valid task whose
                // download is not failed removes it, and an invalid task object is left alone.
                if (preference.getCurrentImageSetTaskId() == -1L) {
                    removeSelf();
                } else if (BaseRepository.isValidObject(task) && !showDownloadFailure()) {
                    removeSelf();
                }
            });
        }

        // Checked again after registering, which covers a preference cleared while the fragment
        // was paused.
        if (preference.getCurrentImageSetTaskId() == -1L) {
            removeSelf();
        }
    }

    @Override public void onPause() {
        super.onPause();

        downloadProgress.stop();
        if (task != null) {
            // Pairs with onResume so repeated resumes do not stack listeners.
            task.removeAllChangeListeners();
        }
    }

    @Override public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    public void setRemoveListener(FragmentRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    private void removeSelf() {
        // Does nothing when detached; the listener is told before the removal is committed.
        if (getFragmentManager() != null) {
            if (removeListener != null) {
                removeListener.onFragmentRemove();
            }
            getFragmentManager().beginTransaction().remove(SetTaskFragment.this).commit();
        }
    }

    private boolean showDownloadFailure() {
        boolean downloadFailure = false;

        DownloadManager downloadManager =
                (DownloadManager) getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // Defaults to success, so with no download service or no row for the id the method reports
        // no failure.
        int downloadStatus = DownloadManager.STATUS_SUCCESSFUL;
        if (downloadManager != null) {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(taskId));
            if (cursor.moveToFirst()) {
                downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        // task status 2 marks a failed task
        if (task.getStatus() == Task.STATUS_FAILED && downloadStatus == DownloadManager.STATUS_FAILED) {
            downloadFailure = true;
            textMessage.setText(R.string.history_failed);
            textMessage.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.red_orange));

            downloadProgress.stop();
            // Hiding the bar leaves only the red message in view.
            downloadProgress.setVisibility(View.GONE);
        }

        return downloadFailure;
    }

    public interface FragmentRemoveListener {
        void onFragmentRemove();
    }
}
