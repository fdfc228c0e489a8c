package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.DownloadManagerShadow;
import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;

import imageapi.ImageApiServer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tasks made from the pager's Download and Set buttons, finished by the download manager's
 * broadcast, as the History screen and the set-task message show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerShadow.class)
public class HistoryTest {
    private static ImageApiServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    private ActivityController<MainActivity> main;
    private ActivityController<DetailActivity> pager;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void historyListsTasksUnderDatesOpensRemovesAndClears() {
        openPager();
        pick(R.id.item_download_button, 0);
        pick(R.id.item_download_button, 2);
        pick(R.id.item_set_button, 1);
        // The first download is from an earlier day and done; the second is half way; the set failed.
        TasksRepository tasks = new TasksRepository(Realm.getDefaultInstance());
        Task old = Realm.getDefaultInstance().copyFromRealm(tasks.getTaskFrom(1L));
        old.setDate("2020-01-02");
        tasks.updateTask(old);
        download(1, DownloadManager.STATUS_SUCCESSFUL, 3 << 20, 3 << 20);
        download(2, DownloadManager.STATUS_RUNNING, 1 << 20, 2 << 20);
        download(3, DownloadManager.STATUS_FAILED, 0, 0);
        backToMain();

        AppRun.views(main.get().findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        main.get().findViewById(R.id.item_history).performClick();
        AppRun.idle();
        RecyclerView list = main.get().findViewById(R.id.navigation_drawer_content_container).findViewById(R.id.content_list);
        List<String> rows = Arrays.asList("Today", "Adapted landscape, 836x470", "Download failed",
                "Original, 3840x2160", "50%", "1.0MB/2.0MB", "02 Jan 2020", "Adapted, 320x470", "3.0MB");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).equals(rows) && previews(list) == 3));

        // A row opens its image's info screen.
        list.getChildAt(2).performClick();
        Intent info = AppRun.nextStarted(main.get());
        assertEquals(ImageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(tasks.getTaskFrom(2L).getImageId(), info.getIntExtra(ImageInfoActivity.KEY_IMAGE_ID, 0));

        // Remove cancels the unfinished download and drops the row.
        list.getChildAt(2).findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        assertNull(shadowOf(downloads).getRequest(2));
        assertNull(tasks.getTaskFrom(2L));
        assertEquals(Arrays.asList("Today", "Adapted landscape, 836x470", "Download failed",
                "02 Jan 2020", "Adapted, 320x470", "3.0MB"), AppRun.texts(list));

        // Clear asks first, then cancels what is unfinished and removes everything.
        main.get().findViewById(R.id.menu_item_clear_history).performClick();
        AppRun.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Clear the whole history?"));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertNull(shadowOf(downloads).getRequest(3));
        assertEquals(0, tasks.getQuery().findAll().size());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.content_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        main.pause().stop().destroy();
    }

    @Test
    public void setTaskMessageShowsProgressLocksActionsAndOffersRemoveOnFailure() {
        openPager();
        pick(R.id.item_set_button, 0);
        ViewGroup message = pager.get().findViewById(R.id.message_container);
        DownloadProgressBar progress = message.findViewById(R.id.progress_task);
        download(1, DownloadManager.STATUS_RUNNING, 1 << 20, 4 << 20);
        assertTrue(AppRun.waitFor(() -> progress.getProgress() == 25));
        assertEquals(Arrays.asList("Downloading the wallpaper…"), AppRun.texts(message));
        assertFalse(pager.get().findViewById(R.id.item_download_button).isEnabled());
        assertFalse(pager.get().findViewById(R.id.item_set_button).isEnabled());

        // Done: the message goes and the buttons unlock.
        download(1, DownloadManager.STATUS_SUCCESSFUL, 4 << 20, 4 << 20);
        assertEquals(0, message.getChildCount());
        assertTrue(pager.get().findViewById(R.id.item_set_button).isEnabled());
        assertTrue(pager.get().findViewById(R.id.item_download_button).isEnabled());

        // The next one fails while the main screen shows it; remove cancels and deletes it.
        pick(R.id.item_set_button, 1);
        assertFalse(pager.get().findViewById(R.id.item_set_button).isEnabled());
        backToMain();
        ViewGroup mainMessage = main.get().findViewById(R.id.message_container);
        assertEquals(Arrays.asList("Downloading the wallpaper…"), AppRun.texts(mainMessage));
        download(2, DownloadManager.STATUS_FAILED, 0, 0);
        assertEquals(Arrays.asList("Download failed"), AppRun.texts(mainMessage));
        mainMessage.findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        assertNull(shadowOf(downloads).getRequest(2));
        assertNull(new TasksRepository(Realm.getDefaultInstance()).getTaskFrom(2L));
        assertEquals(0, mainMessage.getChildCount());
        main.pause().stop().destroy();
    }

    /** The launcher's Start, then the first image of the main screen's feed in the pager, storage granted. */
    private void openPager() {
        Activity welcome = AppRun.launch();
        welcome.findViewById(R.id.button_content_start).performClick();
        AppRun.idle();
        main = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted(welcome)).setup();
        ViewGroup feeds = main.get().findViewById(R.id.content_pager);
        assertTrue(AppRun.waitFor(() -> feed(feeds) != null && feed(feeds).getChildCount() > 0));
        feed(feeds).getChildAt(0).performClick();
        main.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager = Robolectric.buildActivity(DetailActivity.class, AppRun.nextStarted(main.get())).setup();
        assertTrue(AppRun.waitFor(() -> pager.get().findViewById(R.id.item_download_button).isEnabled()));
    }

    /** Taps Download or Set in the pager and the given row of the versions dialog. */
    private void pick(int button, int row) {
        pager.get().findViewById(button).performClick();
        AppRun.idle();
        RecyclerView versions = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        AppRun.idle();
        versions.getChildAt(row).performClick();
        AppRun.idle();
    }

    /** The download manager's state for a download, with its completion broadcast once it ended. */
    private void download(long id, int status, long bytes, long total) {
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        shadowOf(request).setStatus(status);
        shadowOf(request).setBytesSoFar(bytes);
        shadowOf(request).setTotalSize(total);
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        AppRun.idle();
    }

    private void backToMain() {
        pager.get().onBackPressed();
        pager.pause().stop().destroy();
        main.restart().resume();
        AppRun.idle();
    }

    private static RecyclerView feed(ViewGroup feeds) {
        for (int p = 0; p < feeds.getChildCount(); p++) {
            if (feeds.getChildAt(p).getLeft() == 0) return feeds.getChildAt(p).findViewById(R.id.content_list);
        }
        return null;
    }

    /** How many task rows show their loaded preview. */
    private static int previews(RecyclerView list) {
        int n = 0;
        for (ImageView image : AppRun.views(list, ImageView.class)) {
            if (image.getId() == R.id.image && ((Request) image.getTag()).isComplete()) n++;
        }
        return n;
    }
}
