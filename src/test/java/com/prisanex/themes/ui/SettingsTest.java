/*
 * Each test gets its own TaskFlow, which walks the app from the launcher's Start to the resumed
 * main screen. The test then drives screens, Robolectric's looper clock and shadows, and reads
 * back what changed. The settings test works in three steps. It takes one download and one set
 * with both switches off, toggles both in Settings, and repeats the download and the set. The rate
 * test moves the main looper's clock around a pause. The memory test fills Glide's caches through
 * the pager, then calls onLowMemory and runs the service that starts. Download requests are looked
 * up by the ids the shadow hands out in enqueue order, so the steps must stay in this order.
 */
package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.request.Request;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.DownloadManagerShadow;
import com.prisanex.themes.R;
import com.prisanex.themes.lib.ClearImageCasheIntentService;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Settings screen from the side menu and what its two settings change; the rate dialog's
 * foreground timer; Android's low-memory call and Glide's caches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerShadow.class)
public class SettingsTest extends AppRunBase {
    /**
     * Both network flags ORed together. A request allows these types when Wi-Fi only is off.
     */
    private static final int ANY_NETWORK = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void settingsAreKeptAndRuleDownloadsAndTheInstaller() throws Exception {
        flow.startMain();
        // As installed: downloads and sets on any network, a set through the system's chooser.
        flow.openPager();
        // Row 0 of the versions dialog for Download and row 1 for Set. They are enqueued in that
        // order, so they become download ids 1 and 2.
        flow.pick(R.id.item_download_button, 0);
        flow.pick(R.id.item_set_button, 1);
        assertEquals(ANY_NETWORK, shadowOf(flow.request(1)).getAllowedNetworkTypes());
        assertEquals(ANY_NETWORK, shadowOf(flow.request(2)).getAllowedNetworkTypes());
        // Only the set, id 2, is completed. Its file is written and the completion broadcast sent,
        // and that broadcast is what leads the pager to start a chooser.
        flow.downloaded(2);
        assertEquals(Intent.ACTION_CHOOSER, AppRun.nextStarted(flow.pager.get()).getAction());
        flow.backToMain();

        flow.sideMenu(R.id.item_settings);
        // The intent that the side menu's Settings item started from the main screen is run as an
        // activity.
        Activity settings = AppRun.start(AppRun.nextStarted(flow.main.get()));
        // Each setting's title is followed by its summary, in list order. The switches read below
        // come in this same order.
        assertEquals(Arrays.asList("Download over Wi-Fi only", "Saved wallpapers wait for a Wi-Fi connection",
                "Set wallpapers with this app", "Skip the list of apps when setting a wallpaper"),
                AppRun.texts(settings.findViewById(android.R.id.content)));
        ListView list = rows(settings);
        assertEquals(Arrays.asList(false, false), switches(list));
        // Each row is clicked rather than its Switch, and that click toggles the preference. Both
        // rows go from off to on.
        for (int i = 0; i < 2; i++) list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        settings.finish();
        flow.main.pause().stop();
        // A new SettingsActivity built from a fresh intent shows both switches still on. The
        // values outlive the finished activity.
        assertEquals(Arrays.asList(true, true), switches(rows(AppRun.start(new Intent(flow.app, SettingsActivity.class)))));
        flow.main.restart().resume();

        // Wi-Fi only holds new downloads, not sets; a set goes to the app's own installer.
        flow.openPager();
        // These are download ids 3 and 4, following on from the first part's two.
        flow.pick(R.id.item_download_button, 2);
        flow.pick(R.id.item_set_button, 0);
        // Only the new download, id 3, is held to Wi-Fi. The set, id 4, still allows any network.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(flow.request(3)).getAllowedNetworkTypes());
        assertEquals(ANY_NETWORK, shadowOf(flow.request(4)).getAllowedNetworkTypes());
        flow.downloaded(4);
        // With the second setting on, the completed set starts InstallerActivity instead of the
        // chooser.
        assertEquals(InstallerActivity.class.getName(), AppRun.nextStarted(flow.pager.get()).getComponent().getClassName());
        flow.pager.pause().stop().destroy();
    }

    @Test
    public void rateDialogAfterFiveMinutesInFrontOnceOpensTheStorePage() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        flow.startMain();
        looper.idleFor(Duration.ofMinutes(3));
        // Time away does not count.
        flow.main.pause().stop();
        looper.idleFor(Duration.ofMinutes(10));
        flow.main.restart().resume();
        // The clock in front adds up as 3 min + 110 s = 4 min 50 s, so there is no dialog yet. The
        // 10 minutes away would already have passed 5 minutes if they counted.
        looper.idleFor(Duration.ofSeconds(110));
        assertNull(ShadowDialog.getLatestDialog());
        // 11 more seconds makes 5 min 1 s in front, past the 5 minutes, so the dialog is shown.
        looper.idleFor(Duration.ofSeconds(11));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(Arrays.asList("Enjoying Themes?", "If you like the app, please rate it in the store.", "Later", "Rate now"),
                AppRun.texts(rate.getWindow().getDecorView()));
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is Rate now. Idling lets the click's work run before the started
        // intent is read.
        AppRun.idle();
        Intent store = AppRun.nextStarted(flow.main.get());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.themes", store.getDataString());

        // Never again.
        flow.main.pause().stop().restart().resume();
        // Ten more minutes in front after a pause bring no second dialog. The count of shown
        // dialogs stays at the one rate dialog.
        looper.idleFor(Duration.ofMinutes(10));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lowMemoryClearsGlidesMemoryAndDiskCaches() throws Exception {
        flow.startMain();
        // The pager's image goes to Glide's memory cache when the pager closes; images are kept on disk.
        ViewGroup images = flow.openPager().findViewById(R.id.content_pager);
        // Glide keeps its request in the ImageView's tag. A completed request there means the
        // pager's image finished loading.
        assertTrue(AppRun.waitFor(() -> AppRun.views(images, ImageView.class).stream()
                .anyMatch(v -> v.getTag() instanceof Request && ((Request) v.getTag()).isComplete())));
        flow.backToMain();
        // Glide has no public getter for its memory cache, so the private field of the app's Glide
        // instance is read by reflection.
        Field field = Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        MemoryCache memory = (MemoryCache) field.get(Glide.get(flow.app));
        File disk = new File(flow.app.getCacheDir(), "image_manager_disk_cache");
        List<File> cached = new ArrayList<>();
        // Files other than the journal count as cached images. Only these are checked to be gone
        // at the end.
        for (File f : disk.listFiles()) if (!f.getName().equals("journal")) cached.add(f);
        assertTrue(memory.getCurrentSize() > 0 && cached.size() > 0);

        // onLowMemory empties the memory cache at once. The disk cache is left to the service it
        // starts.
        flow.main.get().onLowMemory();
        assertEquals(0, memory.getCurrentSize());
        Intent clear = shadowOf(flow.app).getNextStartedService();
        assertEquals(ClearImageCasheIntentService.class.getName(), clear.getComponent().getClassName());
        // Robolectric records a started service but does not run it. The service is therefore
        // built with the recorded intent and given one start command.
        Robolectric.buildService(ClearImageCasheIntentService.class, clear).create().startCommand(0, 1);
        assertTrue(AppRun.waitFor(() -> cached.stream().noneMatch(File::exists)));
    }

    /** The settings list (the preference fragment's, not the activity's own). */
    private static ListView rows(Activity settings) {
        // The first ListView in the window that has child rows is taken. If none has rows, an
        // AssertionError is thrown.
        for (ListView list : AppRun.views(settings.getWindow().getDecorView(), ListView.class)) {
            if (list.getChildCount() > 0) return list;
        }
        throw new AssertionError("no settings shown");
    }

    /**
     * The checked state of each Switch, in view-tree order, which follows the rows.
     */
    private static List<Boolean> switches(ListView list) {
        List<Boolean> on = new ArrayList<>();
        for (Switch s : AppRun.views(list, Switch.class)) on.add(s.isChecked());
        return on;
    }
}
