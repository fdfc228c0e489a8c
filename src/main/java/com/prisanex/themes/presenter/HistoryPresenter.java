/*
 * Runs the history screen by wiring a HistoryAdapter to an optional LCEView. The constructor
 * registers the presenter as the adapter's listener. From then on, the adapter reports task
 * clicks, task removals and whether the list is empty or has items, and the presenter turns these
 * into navigation, deletions and LOAD, EMPTY or CONTENT renders. Deleting one task or the whole
 * history cancels work in TaskManager, removes records through TasksRepository and resets the
 * stored current set-task id to -1 when that task goes. Each render is null-guarded, so calls made
 * before setView or without a view only skip the UI update.
 */
package com.prisanex.themes.presenter;

import android.support.v7.app.AlertDialog;

import com.prisanex.themes.R;
import com.prisanex.themes.adapter.history.HistoryAdapter;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.LCEView;

import io.realm.RealmResults;

import javax.inject.Inject;

public final class HistoryPresenter implements HistoryAdapter.ImageTaskClickListener {
    /**
     * Stays null until setView is called, so every render below checks it first.
     */
    private LCEView view;
    private final BaseActivity activity;
    private final HistoryAdapter adapter;
    private final Navigator navigator;
    private final DrawerInteractor drawerInteractor;
    private final Logger logger;
    private final TasksRepository tasksRepository;
    private final Preference preference;
    private final TaskManager taskManager;

    @Inject
    public HistoryPresenter(BaseActivity activity,
                            TasksRepository tasksRepository,
                            TaskManager taskManager,
                            DrawerInteractor drawerInteractor,
                            HistoryAdapter adapter,
                            Navigator navigator,
                            Logger logger,
                            Preference preference) {
        this.activity = activity;
        this.tasksRepository = tasksRepository;
        this.taskManager = taskManager;
        this.drawerInteractor = drawerInteractor;
        this.adapter = adapter;
        this.navigator = navigator;
        this.logger = logger;
        this.preference = preference;
        // Because the listener is set here, adapter callbacks can arrive as soon as init or
        // errorRetryClicked calls adapter.init.
        adapter.setListener(this);
    }

    public void setView(LCEView view) {
        this.view = view;
    }

    public HistoryAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows LOAD before starting the adapter, so the adapter's later onEmpty or onItems callback
     * replaces it with EMPTY or CONTENT.
     */
    public void init() {
        logger.setCurrentScreen(activity, LogScreen.HISTORY);

        if (view != null)
            view.render(LCEState.LOAD);

        adapter.init();
    }

    /* HistoryAdapter.ImageTaskClickListener. */
    @Override
    public void onTaskClick(Task task) {
        // Logs with the same image id that navigation then uses to open the info screen.
        logger.logEvent(new LogEvent.HistoryEvent.ImageClick(task.getImageId()));
        navigator.openImageInfoActivity(task.getImageId());
    }

    @Override
    public void onTaskRemove(Task task) {
        logger.logEvent(new LogEvent.HistoryEvent.ImageDelete(task.getImageId()));
        // If the removed task is the one marked as current, the stored id is reset to -1. Any id
        // not above 0 counts as none, so ImageActionsPresenter then stops showing its set-task
        // fragment.
        if (preference.getCurrentImageSetTaskId() == task.getId())
            preference.setCurrentImageSetTaskId(-1L);

        // Cancels the running work through the Task object before its record is deleted by id.
        taskManager.cancelTask(task);
        tasksRepository.removeTask(task.getId());
    }

    @Override
    public void onEmpty() {
        if (view != null)
            view.render(LCEState.EMPTY);
    }

    @Override
    public void onItems() {
        if (view != null)
            view.render(LCEState.CONTENT);
    }

    public void onNavigationClick() {
        drawerInteractor.openDrawer();
    }

    public void onClearHistoryClicked() {
        // Nothing is cancelled or deleted until the positive button is pressed; the negative
        // button only dismisses the dialog.
        new AlertDialog
                .Builder(activity)
                .setMessage(R.string.history_clear_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> {

                    // The count for the log is read from these RealmResults before clearAll. Realm
                    // results can update live, so reading the size after the clear could report 0
                    // instead of, say, 5.
                    RealmResults<Task> allTasks = tasksRepository.getQuery().findAll();
                    for (Task task : allTasks)
                        taskManager.cancelTask(task);

                    // Logger
                    logger.logEvent(new LogEvent.HistoryEvent.Clean(allTasks.size()));

                    // Empties the adapter first and then deletes the stored tasks.
                    adapter.clear();
                    tasksRepository.clearAll();
                    // No task is left, so none is the current set task.
                    preference.setCurrentImageSetTaskId(-1L);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Unlike init, retry only restarts the adapter; it neither logs the screen nor renders LOAD.
     */
    public void errorRetryClicked() {
        adapter.init();
    }
}
