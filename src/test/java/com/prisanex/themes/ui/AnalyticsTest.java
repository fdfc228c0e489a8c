/*
 * Walks one user session through welcome, history and settings, then checks what FirebaseAnalytics
 * recorded. The session starts on the main screen and adds two finished tasks. It opens History,
 * taps a row and removes it, then clears the rest. Last it opens Settings and taps every list row
 * there. The recorded screen names must follow in order, and so must this start's events, each
 * with its parameters.
 */
package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.R;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.TasksRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the analytics stand-in is given while a user opens screens and acts on them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppRunBase {
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void screensAndActionsReachAnalyticsInOrder() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(flow.app);
        // Screens logged before this start are counted here, so the check compares only the names
        // added after it.
        int screens = analytics.getScreens().size();
        flow.startMain();
        TasksRepository tasks = new TasksRepository(Realm.getDefaultInstance());
        // Adds two complete tasks dated now, ids 1 and 2 with image ids 11 and 12, so both fall
        // under a single date group.
        for (int i = 1; i <= 2; i++) {
            Task task = new Task();
            task.setId((long) i);
            task.setImageId(10 + i);
            task.setStatus(Task.STATUS_COMPLETE);
            task.setDate(new Date(), Locale.US);
            tasks.addTask(task);
        }
        flow.sideMenu(R.id.item_history);
        RecyclerView list = flow.main.get().findViewById(R.id.navigation_drawer_content_container).findViewById(R.id.content_list);
        // Three children means one date header and the two task rows.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 3));
        // Child 0 is the header, so child 1 is the first task row; the expected event shows it is
        // the task with image id 12.
        list.getChildAt(1).performClick();
        // Removing that same row logs the delete for image 12 and leaves one task, which is why
        // the clear reports items_count=1.
        list.getChildAt(1).findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        flow.main.get().findViewById(R.id.menu_item_clear_history).performClick();
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        flow.sideMenu(R.id.item_settings);
        // The settings screen is built from the intent the main screen started, since nothing
        // launches it on its own here.
        Activity settings = AppRun.start(AppRun.nextStarted(flow.main.get()));
        for (ListView rows : AppRun.views(settings.getWindow().getDecorView(), ListView.class)) {
            // Clicking each row of every list toggles the settings; the two check events expect
            // value=true.
            for (int i = 0; i < rows.getChildCount(); i++) rows.performItemClick(rows.getChildAt(i), i, i);
        }

        assertEquals(Arrays.asList("welcome", "category", "history", "settings"),
                analytics.getScreens().subList(screens, analytics.getScreens().size()));
        // This start's events; the feeds' own are the main screen's.
        List<String> events = new ArrayList<>();
        for (FirebaseAnalytics.Event event : analytics.getEvents()) {
            // The list restarts at every app_open, so only events from the last start on are
            // compared.
            if (event.name.equals("app_open")) events.clear();
            if (event.name.startsWith("feed_")) continue;
            // A TreeMap sorts the keys, so the string form is stable: image_id and items_count
            // come before language and resolution, and value comes last.
            Map<String, Object> params = new TreeMap<>();
            for (String key : event.params.keySet()) params.put(key, event.params.get(key));
            events.add(event.name + " " + params);
        }
        // Every click event carries these two device parameters.
        String device = "language=en, resolution=470x320";
        assertEquals(Arrays.asList("app_open {}",
                "welcome_start_click {" + device + "}",
                "sidemenu_history_select {" + device + "}",
                "history_image_click {image_id=12, " + device + "}",
                "history_image_delete {image_id=12, " + device + "}",
                "history_clean {items_count=1, " + device + "}",
                "sidemenu_settings_select {" + device + "}",
                "settings_only_wifi_check {" + device + ", value=true}",
                "settings_install_app_check {" + device + ", value=true}"), events);
    }
}
