package com.prisanex.themes.ui;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.DownloadManagerShadow;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The image pager as a user reaches it from the feed: paging, viewed counts, full screen, back;
 * the favourite, download and set buttons with the version sheet, the downloads as Android's
 * DownloadManager ends them, and the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerShadow.class)
public class ImagePagerTest extends AppRunBase {
    private Application app;
    private Preference pref;
    private ActivityController<MainActivity> mainRun;
    private Intent pagerIntent;

    /** An earlier install: agreement accepted, last asked the server on 2026-09-01 (newer images are new). */
    @Before
    public void earlierInstall() {
        app = RuntimeEnvironment.getApplication();
        pref = new Preference(app, PreferenceManager.getDefaultSharedPreferences(app));
        pref.setApplyAgreement(true);
        pref.setFirstRunning(false);
        // pagerFromTheFeed queries categories from the same instant, so the server's count_new is
        // what the menu should show.
        pref.setLastRequestTime(new Date(1788220800000L));
    }

    @Test
    public void pagerFromTheFeed() throws Exception {
        // Newest first, as the feed lists them: index i is the image in feed row i.
        JsonArray newest = AppRun.get(server, "images?sort=date&limit=100").getAsJsonArray("items");
        // %2B is the encoded '+' of the zone offset. A bare '+' in a query string would be read as
        // a space.
        int nature = AppRun.get(server, "categories?new_time_from=2026-09-01T00:00:00%2B0000")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("count_new").getAsInt();
        startMain();
        // Waits for the server's categories to reach the menu; newCount is empty till then.
        assertTrue(AppRun.waitFor(() -> newCount("Nature").equals("" + nature)));

        // Opened at the tapped image (the second newest, new in Nature like the third), which counts
        // as viewed: Nature's new count drops once, and once more for the next, not for a second look.
        DetailActivity detail = tap(1);
        ViewPager pager = detail.findViewById(R.id.content_pager);
        // The pager opens at the tapped image, not at the start.
        assertEquals(id(newest, 1), shownImage(detail));
        assertTrue(AppRun.waitFor(() -> newCount("Nature").equals("" + (nature - 1))));
        pager.setCurrentItem(2);
        assertTrue(AppRun.waitFor(() -> shownImage(detail) == id(newest, 2) && newCount("Nature").equals("" + (nature - 2))));
        // A second look at image 1 leaves the count as it was.
        pager.setCurrentItem(1);
        AppRun.idle();
        assertEquals(id(newest, 1), shownImage(detail));
        assertEquals("" + (nature - 2), newCount("Nature"));

        // Near the end of the first 60 the next page loads, and the pager goes on into it.
        pager.setCurrentItem(57);
        assertTrue(AppRun.waitFor(() -> {
            // Set on every poll: the pager cannot reach 65 until the next page is in its adapter.
            pager.setCurrentItem(65);
            return shownImage(detail) == id(newest, 65);
        }));

        // Tapping the image hides the actions and tapping again shows them.
        pager.setCurrentItem(20);
        AppRun.idle();
        View actions = detail.findViewById(R.id.item_actions_layout);
        assertTrue(actions.isShown());
        AppRun.currentPage(pager).findViewById(R.id.item_image_view).performClick();
        AppRun.idle();
        assertFalse(actions.isShown());
        // Full screen is set through the pager's system UI flags.
        assertTrue((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        AppRun.currentPage(pager).findViewById(R.id.item_image_view).performClick();
        AppRun.idle();
        assertTrue(actions.isShown());

        // Back returns to the feed at the image last shown.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Robolectric does not hand the result back itself; returnToMain does.
        returnToMain(detail);
        RecyclerView feed = feed();
        // The feed kept its order, so index 20 still holds the server's 21st newest.
        assertEquals(id(newest, 20), ((FeedAdapter) feed.getAdapter()).getSourceItems().get(20).getImageId());
        // Row 20 is attached and row 0 is not: the feed scrolled to the image last shown.
        assertTrue(AppRun.row(feed, 20) != null && AppRun.row(feed, 0) == null);
    }

    @Test
    public void favoriteButton() {
        DetailActivity detail = openPager(0);
        // Item 0 of the toolbar menu is favorite.
        MenuItem favorite = ((android.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().getItem(0);
        assertFavorite(detail, favorite, false);
        View button = detail.findViewById(R.id.menu_item_favorite);
        button.performClick();
        assertFavorite(detail, favorite, true);
        // Kept: another image and back shows it filled again.
        ViewPager pager = detail.findViewById(R.id.content_pager);
        pager.setCurrentItem(1);
        assertFavorite(detail, favorite, false);
        pager.setCurrentItem(0);
        assertFavorite(detail, favorite, true);
        button.performClick();
        assertFavorite(detail, favorite, false);
    }

    @Test
    public void downloadAVersion() throws Exception {
        // Granted, so the buttons open the version sheet directly; storagePermission covers the
        // other case.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        DetailActivity detail = openPager(0);
        int image = shownImage(detail);

        // The sheet lists the versions of this landscape image, with resolution and size.
        press(detail, R.id.item_download_button);
        AppRun.idle();
        assertEquals(Arrays.asList("Choose a version", "Adapted", "320x470px, 241.0 B", "Adapted landscape",
                "836x470px, 476.0 B", "Original", "Full HD, 2560x1440px, 3.6 KB"), sheet());
        choose(1);
        // The file name is the image id, the version and its resolution.
        String name = image + "_adapted_landscape_836x470.png";
        ShadowDownloadManager.ShadowRequest request = request(1);
        assertTrue(request.getUri().toString().endsWith("/files/" + image + "/adapted_landscape/836x470.png"));
        // Downloads go to the public pictures folder. Set tasks instead use the app's own files
        // folder.
        assertEquals(publicFile(name), new File(request.getDestination().getPath()));
        assertEquals(name, request.getTitle());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reveal_view).getVisibility());
        // The task stays new until the completion broadcast.
        assertEquals(Task.STATUS_NEW, task(1).getStatus());

        // Android announces the download complete: done with its size, a notification, the gallery told.
        complete(1, DownloadManager.STATUS_SUCCESSFUL, 0);
        assertEquals(Task.STATUS_COMPLETE, task(1).getStatus());
        // The size comes from the file complete wrote, through the request's total size.
        assertEquals(publicFile(name).length(), task(1).getBytesTotal());
        Notification done = notification(1);
        assertEquals(name, done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.item_download_success), done.extras.getString(Notification.EXTRA_TEXT));
        // The media scan is the last broadcast sent.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(publicFile(name)), scan.getData());

        // A failed download: the task fails and the error notification gives the reason.
        press(detail, R.id.item_download_button);
        choose(2);
        // The reason reaches the app through DownloadManagerShadow.REASONS.
        complete(2, DownloadManager.STATUS_FAILED, DownloadManager.ERROR_INSUFFICIENT_SPACE);
        assertEquals(Task.STATUS_FAILED, task(2).getStatus());
        assertEquals(app.getString(R.string.error_error, app.getString(R.string.error_insufficient_storage_space)),
                notification(2).extras.getString(Notification.EXTRA_TEXT));

        // The version already downloaded: a toast, no download.
        press(detail, R.id.item_download_button);
        choose(1);
        assertEquals(app.getString(R.string.item_download_already_uploaded), ShadowToast.getTextOfLatestToast());
        // Still two requests: the completed version is not fetched again.
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void setAsWallpaper() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With this on, a finished set opens the app's own installer; turned off below, the system
        // chooser.
        pref.setInstallOnlyThisApp(true);
        DetailActivity detail = openPager(0);
        int image = shownImage(detail);

        // Set: the chosen version downloads to the app's own folder, with the set-task message below.
        press(detail, R.id.item_set_button);
        choose(0);
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "WallpapersCraft/" + image + "_adapted_320x470.png");
        assertEquals(file, new File(request(1).getDestination().getPath()));
        assertTrue(AppRun.texts(detail.findViewById(R.id.message_container))
                .contains(app.getString(R.string.set_task_message)));
        assertFalse(detail.findViewById(R.id.item_set_button).isEnabled());

        // Done while the app runs: the app's installer opens for the file.
        complete(1, DownloadManager.STATUS_SUCCESSFUL, 0);
        // Started for a result, so receiveResult below can answer it.
        Intent installer = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(InstallerActivity.class.getName(), installer.getComponent().getClassName());
        assertEquals(Intent.ACTION_ATTACH_DATA, installer.getAction());
        // The data is a content URI from the app's provider authority, not the file path.
        assertEquals(FileProvider.getUriForFile(app, "com.prisanex.themes.provider", file), installer.getData());
        assertTrue(AppRun.texts(detail.findViewById(R.id.message_container)).isEmpty());
        // The file is handed on within the app: its broadcast names the app, its receiver is not exported.
        String handOver = "com.prisanex.themes.ACTION_DOWNLOAD_COMPLETE";
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // An explicit package limits the broadcast to this app.
            if (handOver.equals(sent.getAction())) assertEquals(app.getPackageName(), sent.getPackage());
        }
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(handOver)) assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags);
        }

        // Set: the temporary file goes and the server hears of it.
        shadowOf(detail).receiveResult(installer, Activity.RESULT_OK, null);
        // An OK result deletes the temporary set file.
        assertFalse(file.exists());
        // The server is told of the set; its count waits for that request to arrive.
        assertTrue(AppRun.waitFor(() -> server.popularity(image, "set") == 1));

        // With the setting off, the system chooser opens instead.
        pref.setInstallOnlyThisApp(false);
        press(detail, R.id.item_set_button);
        choose(0);
        // This run's download is id 2, after the first set's id 1.
        complete(2, DownloadManager.STATUS_SUCCESSFUL, 0);
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        // No component, so the chooser lets the user pick the target.
        assertNull(target.getComponent());
        // The same URI as before: the same file name in the same folder.
        assertEquals(installer.getData(), target.getData());

        // A version already in the gallery is set from there, and stays.
        press(detail, R.id.item_download_button);
        choose(0);
        complete(3, DownloadManager.STATUS_SUCCESSFUL, 0);
        press(detail, R.id.item_set_button);
        choose(0);
        // Still three requests: the set used the gallery copy instead of downloading again.
        assertEquals(3, downloads().getRequestCount());
        chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File kept = publicFile(file.getName());
        assertEquals(FileProvider.getUriForFile(app, "com.prisanex.themes.provider", kept), target.getData());
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        // The gallery copy is not removed after setting, unlike the temporary one.
        assertTrue(kept.exists());
        assertTrue(AppRun.waitFor(() -> server.popularity(image, "set") == 2));
    }

    @Test
    public void storagePermission() {
        DetailActivity detail = openPager(0);
        press(detail, R.id.item_download_button);
        AppRun.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // With no rationale due, the request goes straight out and no dialog shows.
        assertNull(ShadowDialog.getLatestDialog());

        // When a rationale is due, it shows first, and its action asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        press(detail, R.id.item_set_button);
        AppRun.idle();
        // The same request object: nothing new was asked before the rationale.
        assertTrue(asked == shadowOf(detail).getLastRequestedPermission());
        ViewGroup root = detail.findViewById(R.id.coordinator_layout);
        // The snackbar is added as the coordinator's last child.
        ViewGroup snackbar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals(Arrays.asList(app.getString(R.string.item_download_permission_explanation),
                app.getString(R.string.item_download_permission_grant)), AppRun.texts(snackbar));
        // Child 1 is the snackbar's action button.
        snackbar.getChildAt(1).performClick();
        assertTrue(asked != shadowOf(detail).getLastRequestedPermission());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // --- the app as a user drives it ---

    /** Launches the app (straight on to the main screen) and taps the feed cell in the given row. */
    private DetailActivity openPager(int row) {
        startMain();
        return tap(row);
    }

    private void startMain() {
        Activity welcome = AppRun.launch();
        // The welcome screen goes straight on; main is built from the intent it started.
        mainRun = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted(welcome)).setup();
    }

    /** Taps a feed cell; the pager opens over the main screen. */
    private DetailActivity tap(int row) {
        assertTrue(AppRun.waitFor(() -> feed() != null && AppRun.row(feed(), row) != null));
        AppRun.row(feed(), row).performClick();
        // Kept so returnToMain can match the result to the intent that started the pager.
        pagerIntent = parceled(AppRun.nextStarted(mainRun.get()));
        // Main pauses before the pager is set up and stops after, the order Android follows when
        // one activity opens over another.
        mainRun.pause();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, pagerIntent).setup().get();
        mainRun.stop();
        // press requires enabled buttons; the download button enables once the pager is ready.
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.item_download_button).isEnabled()));
        return detail;
    }

    /** The intent as Android hands it on: parceled, so later changes to its extras don't reach it. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from where writing ended would read nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The pager's result goes back to the main screen, which comes to the front again. */
    private void returnToMain(Activity detail) {
        shadowOf(mainRun.get()).receiveResult(pagerIntent, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        // Restart and resume bring main back to the front after the result.
        mainRun.restart().resume();
        AppRun.idle();
    }

    /** The feed list on the main screen's current page. */
    private RecyclerView feed() {
        View page = AppRun.currentPage(mainRun.get().findViewById(R.id.content_pager));
        // Null until the main pager has a current page.
        return page == null ? null : page.findViewById(R.id.content_list);
    }

    /** The new-images count the side menu shows beside a category. */
    private String newCount(String category) {
        List<String> texts = AppRun.texts(mainRun.get().findViewById(R.id.nav_view).findViewById(R.id.content_list));
        // Empty till the server's categories are in the menu.
        return texts.contains(category) ? texts.get(texts.indexOf(category) + 1) : "";
    }

    /** Server id of the image on the pager's current page. */
    private static int shownImage(DetailActivity detail) {
        View page = AppRun.currentPage(detail.findViewById(R.id.content_pager));
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // The current page's fragment is found by its view.
            if (fragment.getView() != null && fragment.getView() == page) {
                Image image = Realm.getDefaultInstance().where(Image.class)
                        .equalTo("id", fragment.getArguments().getInt("item_image")).findFirst();
                return image == null ? 0 : image.getImageId();
            }
        }
        return 0;
    }

    private static int id(JsonArray items, int index) {
        return items.get(index).getAsJsonObject().get("id").getAsInt();
    }

    private static void assertFavorite(DetailActivity detail, MenuItem item, boolean favorite) {
        // The title and icon change 100 ms after the tap, so the clock is run forward first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(detail.getString(favorite ? R.string.item_remove_from_favorites : R.string.item_add_to_favorites),
                item.getTitle().toString());
        assertEquals(favorite ? R.drawable.ic_favorites_fill : R.drawable.ic_favorites_border,
                shadowOf(item.getIcon()).getCreatedFromResId());
    }

    /** Taps a button, which a user can do only while it is enabled. */
    private static void press(Activity activity, int id) {
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    /** The texts of the version sheet. */
    private static List<String> sheet() {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void choose(int row) {
        // Idles so the sheet just requested is the latest dialog; a choice must then close it.
        AppRun.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.row((RecyclerView) sheet.findViewById(R.id.content_list), row).performClick();
        AppRun.idle();
        assertFalse(sheet.isShowing());
    }

    // --- Android's side of the downloads ---

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        return shadowOf(downloads().getRequest(id));
    }

    private static File publicFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "WallpapersCraft/" + name);
    }

    private static Task task(long id) {
        return Realm.getDefaultInstance().where(Task.class).equalTo("id", id).findFirst();
    }

    private Notification notification(long id) {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted under the download id, cast to int.
        return shadowOf(notifications).getNotification((int) id);
    }

    /** Ends a download as Android does: the file fetched to its destination, then the broadcast. */
    private void complete(long id, int status, int reason) throws Exception {
        ShadowDownloadManager.ShadowRequest request = request(id);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            File file = new File(request.getDestination().getPath());
            // The pictures subfolder may not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                // Files.copy fails if the file already exists, so each download needs a fresh
                // destination.
                Files.copy(in, file.toPath());
            }
            // The total size is the real file's, so the task's bytesTotal matches it.
            request.setTotalSize(file.length());
        }
        request.setStatus(status);
        // Stored before the broadcast so the app finds the reason when handling it.
        DownloadManagerShadow.REASONS.put(id, reason);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The app handles the broadcast on the main looper, so it must idle before assertions.
        AppRun.idle();
    }
}
