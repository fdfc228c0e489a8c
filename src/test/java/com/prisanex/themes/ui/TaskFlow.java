package com.prisanex.themes.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user's way to download and set tasks: Start on the launcher, the main screen, its first feed
 * image in the pager, Download or Set and a version; the download manager's answers and broadcast.
 */
final class TaskFlow {
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    ActivityController<MainActivity> main;
    ActivityController<DetailActivity> pager;

    TaskFlow() {
        // Each test is a fresh process: no Glide left from an earlier test's application.
        Glide.tearDown();
    }

    /** The launcher's Start, then the main screen up to resumed. */
    MainActivity startMain() {
        // Robolectric doesn't launch started activities. The intent Start sends is read back and
        // built into MainActivity.
        Activity welcome = AppRun.launch();
        welcome.findViewById(R.id.button_content_start).performClick();
        AppRun.idle();
        main = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted(welcome)).setup();
        return main.get();
    }

    /** Taps a side menu item of the main screen. */
    void sideMenu(int item) {
        // The toolbar's first ImageButton is the one that opens the side menu.
        AppRun.views(main.get().findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        main.get().findViewById(item).performClick();
        AppRun.idle();
    }

    /** The first image of the main screen's feed in the pager, storage granted. */
    DetailActivity openPager() {
        ViewGroup feeds = main.get().findViewById(R.id.content_pager);
        // The feed list is null until the pager has a current page, so both checks are polled.
        assertTrue(AppRun.waitFor(() -> feed(feeds) != null && feed(feeds).getChildCount() > 0));
        feed(feeds).getChildAt(0).performClick();
        // Main is stopped as it would be with the pager in front.
        main.pause().stop();
        // Granted before the pager is built, so its storage check already passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager = Robolectric.buildActivity(DetailActivity.class, AppRun.nextStarted(main.get())).setup();
        // Returns only once Download is enabled, so a following pick isn't lost.
        assertTrue(AppRun.waitFor(() -> pager.get().findViewById(R.id.item_download_button).isEnabled()));
        return pager.get();
    }

    /** Taps Download or Set in the pager and the given row of the versions dialog. */
    void pick(int button, int row) {
        pager.get().findViewById(button).performClick();
        // Idling once shows the versions dialog, and idling again lays out its rows. getChildAt
        // sees only laid-out rows.
        AppRun.idle();
        RecyclerView versions = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        AppRun.idle();
        versions.getChildAt(row).performClick();
        AppRun.idle();
    }

    DownloadManager.Request request(long id) {
        return shadowOf(downloads).getRequest(id);
    }

    /** The download manager's state for a download, and its completion broadcast once it ended. */
    void download(long id, int status, long bytes, long total) {
        shadowOf(request(id)).setStatus(status);
        shadowOf(request(id)).setBytesSoFar(bytes);
        shadowOf(request(id)).setTotalSize(total);
        // Only an ended download gets the completion broadcast. Other states just change what a
        // query returns.
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        AppRun.idle();
    }

    /** A download that ended well, its file written where it was asked to go. */
    void downloaded(long id) throws IOException {
        // The file goes to the destination the app set on the request.
        File file = new File(shadowOf(request(id)).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes, matching the size of 3 reported below.
            out.write(new byte[] {1, 2, 3});
        }
        download(id, DownloadManager.STATUS_SUCCESSFUL, 3, 3);
    }

    /** Back from the pager to the main screen. */
    void backToMain() {
        // Back only asks the pager to finish; the controller is then walked to destroyed by hand.
        pager.get().onBackPressed();
        pager.pause().stop().destroy();
        main.restart().resume();
        AppRun.idle();
    }

    private static RecyclerView feed(ViewGroup feeds) {
        View page = AppRun.currentPage(feeds);
        return page == null ? null : page.findViewById(R.id.content_list);
    }
}
