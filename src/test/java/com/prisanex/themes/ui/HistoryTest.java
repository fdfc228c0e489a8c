/*
 * Covers history tasks made by the pager's Download and Set buttons and finished through simulated
 * download-manager reports. The shared TaskFlow starts the main screen, opens the pager, picks
 * versions, reports download states and returns to the main screen. One test checks the History
 * list grouped by date, with its progress and size texts. It also opens a row, removes a row and
 * clears the list after confirmation. A second test follows one set task's message on the pager
 * and then on the main screen, including the locked buttons and removal after failure. A third
 * checks that DownloadProgressBar reports a failed or missing download to its listener only once.
 */
package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.DownloadManagerShadow;
import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tasks made from the pager's Download and Set buttons, finished by the download manager's
 * broadcast, as the History screen and the set-task message show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerShadow.class)
public class HistoryTest extends AppRunBase {
    /**
     * Each test gets its own instance of this class, and with it its own TaskFlow.
     */
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void historyListsTasksUnderDatesOpensRemovesAndClears() {
        flow.startMain();
        flow.openPager();
        // The three picks create tasks 1, 2 and 3 in this order; the ids below rely on that.
        flow.pick(R.id.item_download_button, 0);
        flow.pick(R.id.item_download_button, 2);
        flow.pick(R.id.item_set_button, 1);
        // The first download is from an earlier day and done; the second is half way; the set failed.
        TasksRepository tasks = new TasksRepository(Realm.getDefaultInstance());
        // copyFromRealm gives an unmanaged copy, so its date can be changed outside a transaction
        // and then saved with updateTask.
        Task old = Realm.getDefaultInstance().copyFromRealm(tasks.getTaskFrom(1L));
        old.setDate("2020-01-02");
        tasks.updateTask(old);
        // 3 << 20 bytes of 3 << 20 is a finished 3 MiB file, shown as "3.0MB".
        flow.download(1, DownloadManager.STATUS_SUCCESSFUL, 3 << 20, 3 << 20);
        // 1 << 20 of 2 << 20 gives "50%" and "1.0MB/2.0MB".
        flow.download(2, DownloadManager.STATUS_RUNNING, 1 << 20, 2 << 20);
        flow.download(3, DownloadManager.STATUS_FAILED, 0, 0);
        flow.backToMain();

        flow.sideMenu(R.id.item_history);
        RecyclerView list = flow.main.get().findViewById(R.id.navigation_drawer_content_container).findViewById(R.id.content_list);
        // Under "Today" comes task 3 (the failed set), then task 2 (half way); task 1 sits under
        // its older date.
        List<String> rows = Arrays.asList("Today", "Adapted landscape, 836x470", "Download failed",
                "Original, 3840x2160", "50%", "1.0MB/2.0MB", "02 Jan 2020", "Adapted, 320x470", "3.0MB");
        // Polls until the texts match and all three task rows have a finished preview.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).equals(rows) && previews(list) == 3));

        // A row opens its image's info screen.
        list.getChildAt(2).performClick();
        // Child 2 is task 2's row, after the header and task 3.
        Intent info = AppRun.nextStarted(flow.main.get());
        assertEquals(ImageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(tasks.getTaskFrom(2L).getImageId(), info.getIntExtra(ImageInfoActivity.KEY_IMAGE_ID, 0));

        // Remove cancels the unfinished download and drops the row.
        list.getChildAt(2).findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        // A null request means task 2's unfinished download was cancelled.
        assertNull(flow.request(2));
        assertNull(tasks.getTaskFrom(2L));
        assertEquals(Arrays.asList("Today", "Adapted landscape, 836x470", "Download failed",
                "02 Jan 2020", "Adapted, 320x470", "3.0MB"), AppRun.texts(list));

        // Clear asks first, then cancels what is unfinished and removes everything.
        flow.main.get().findViewById(R.id.menu_item_clear_history).performClick();
        AppRun.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Clear the whole history?"));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Task 3's download request is gone after the clear.
        assertNull(flow.request(3));
        assertEquals(0, tasks.getQuery().findAll().size());
        // The failed set was the current set task; with it gone, none is.
        assertEquals(-1L, new Preference(flow.app, PreferenceManager.getDefaultSharedPreferences(flow.app)).getCurrentImageSetTaskId());
        // With no tasks left, the empty view replaces the list.
        assertEquals(View.VISIBLE, flow.main.get().findViewById(R.id.content_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        flow.main.pause().stop().destroy();
    }

    @Test
    public void setTaskMessageShowsProgressLocksActionsAndOffersRemoveOnFailure() {
        flow.startMain();
        DetailActivity pager = flow.openPager();
        // Starts a set on the first image, which becomes task 1.
        flow.pick(R.id.item_set_button, 0);
        ViewGroup message = pager.findViewById(R.id.message_container);
        DownloadProgressBar progress = message.findViewById(R.id.progress_task);
        // 1 << 20 of 4 << 20 is 25%.
        flow.download(1, DownloadManager.STATUS_RUNNING, 1 << 20, 4 << 20);
        // The bar's progress updates asynchronously, so the check polls.
        assertTrue(AppRun.waitFor(() -> progress.getProgress() == 25));
        assertEquals(Arrays.asList("Downloading the wallpaper…"), AppRun.texts(message));
        // Both actions stay locked while a set task runs.
        assertFalse(pager.findViewById(R.id.item_download_button).isEnabled());
        assertFalse(pager.findViewById(R.id.item_set_button).isEnabled());

        // Done: the message goes and the buttons unlock.
        flow.download(1, DownloadManager.STATUS_SUCCESSFUL, 4 << 20, 4 << 20);
        assertEquals(0, message.getChildCount());
        assertTrue(pager.findViewById(R.id.item_set_button).isEnabled());
        assertTrue(pager.findViewById(R.id.item_download_button).isEnabled());

        // The next one fails while the main screen shows it; remove cancels and deletes it.
        flow.pick(R.id.item_set_button, 1);
        assertFalse(pager.findViewById(R.id.item_set_button).isEnabled());
        flow.backToMain();
        ViewGroup mainMessage = flow.main.get().findViewById(R.id.message_container);
        // The main screen shows the same running task's message.
        assertEquals(Arrays.asList("Downloading the wallpaper…"), AppRun.texts(mainMessage));
        flow.download(2, DownloadManager.STATUS_FAILED, 0, 0);
        assertEquals(Arrays.asList("Download failed"), AppRun.texts(mainMessage));
        mainMessage.findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        List<FirebaseAnalytics.Event> log = FirebaseAnalytics.getInstance(flow.app).getEvents();
        // The remove tap logs the error click first and then the delete, so they are the last two
        // events.
        assertEquals("wallpaper_set_message_error_click", log.get(log.size() - 2).name);
        assertEquals("history_image_delete", log.get(log.size() - 1).name);
        assertNull(flow.request(2));
        assertNull(new TasksRepository(Realm.getDefaultInstance()).getTaskFrom(2L));
        assertEquals(0, mainMessage.getChildCount());
        flow.main.pause().stop().destroy();
    }

    @Test
    public void progressBarReportsAFailedOrMissingDownloadOnce() throws Exception {
        // The bar is made on its own, with no screen, and reports only through the listener.
        DownloadProgressBar bar = new DownloadProgressBar(flow.app);
        List<Integer> reasons = new ArrayList<>();
        bar.setListener(new DownloadProgressBar.DownloadStatusListener() {
            @Override public void downloadFailed(int reason) { reasons.add(reason); }
            @Override public void downloadSuccessful() { }
            @Override public void onProgress(long bytesDownloaded, long bytesTotal, long percent) { }
        });
        long id = flow.downloads.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "files/1.png")));
        // The download is marked failed before the bar starts watching it.
        shadowOf(flow.request(id)).setStatus(DownloadManager.STATUS_FAILED);
        bar.show(flow.downloads, id);
        assertTrue(AppRun.waitFor(() -> reasons.size() == 1));
        // The pause and idle give the bar time to poll again; any second report would add to the
        // list.
        Thread.sleep(300);
        AppRun.idle();
        // A download that is not there (removed) is told once too.
        bar.show(flow.downloads, id + 1);
        assertTrue(AppRun.waitFor(() -> reasons.contains(-1)));
        Thread.sleep(300);
        AppRun.idle();
        // The failed download is reported once with reason 0, and the missing one once with -1.
        assertEquals(Arrays.asList(0, -1), reasons);
    }

    /** How many task rows show their loaded preview. */
    private static int previews(RecyclerView list) {
        int n = 0;
        for (ImageView image : AppRun.views(list, ImageView.class)) {
            // Header rows have no view with this id; a task row counts only once the Glide request
            // in its tag is complete.
            if (image.getId() == R.id.image && ((Request) image.getTag()).isComplete()) n++;
        }
        return n;
    }
}
