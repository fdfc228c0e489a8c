package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.db.model.Category;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as Android starts it: the launcher's welcome screen, its agreement link and Start, the
 * main screen with the server's categories and the default tab's feed, and the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppRunBase {

    @Test
    public void launchWelcomeStartAndRelaunch() throws Exception {
        Activity welcome = AppRun.launch();
        List<String> texts = AppRun.texts(welcome.getWindow().getDecorView());
        // Every text of the welcome window, in order; a text added or moved fails this.
        assertEquals(Arrays.asList("Your device: Robolectric\nScreen resolution: 320x470",
                "By tapping Start you accept the Terms of Use.", "Start"), texts);

        // The agreement link opens the agreement dialog.
        TextView description = welcome.findViewById(R.id.start_app_text_view);
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        // Lets the main looper run so the dialog is shown before it is checked.
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(welcome.getString(R.string.agreement_text)));
        ShadowDialog.getLatestDialog().dismiss();

        // A category cached by an earlier run; Start clears the tables before the main screen.
        Realm realm = Realm.getDefaultInstance();
        // Written before Start so the test can show Start removes it: the menu must then equal the
        // server's list, with no "Stale".
        realm.beginTransaction();
        Category stale = new Category();
        stale.setId(99);
        stale.setCategoryId(99);
        stale.setTitle("Stale");
        realm.insertOrUpdate(stale);
        realm.commitTransaction();

        welcome.findViewById(R.id.button_content_start).performClick();
        AppRun.idle();
        // Start finishes the welcome screen; the main screen comes from the intent it started.
        assertTrue(welcome.isFinishing());
        Activity main = AppRun.start(AppRun.nextStarted(welcome));

        // The side menu, opened from the toolbar, lists the server's categories after "All".
        List<String> categories = new ArrayList<>(Arrays.asList("All"));
        for (JsonElement c : AppRun.get(server, "categories").getAsJsonArray("items")) {
            categories.add(c.getAsJsonObject().get("title").getAsString());
        }
        RecyclerView menu = main.findViewById(R.id.nav_view).findViewById(R.id.content_list);
        // Waits until the menu holds "All" and every server category before reading its rows.
        assertTrue(AppRun.waitFor(() -> menu.getChildCount() == categories.size()));
        AppRun.views(main.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        assertEquals(categories, AppRun.texts(menu));
        // Greater than 0: the categories appear in a run inside the side menu, after at least one
        // other entry.
        assertTrue(Collections.indexOfSubList(AppRun.texts(main.findViewById(R.id.nav_view)), categories) > 0);

        // The feed shown is the first run's default tab, top rated, with the server's first images.
        ViewGroup pager = main.findViewById(R.id.content_pager);
        List<Integer> expected = new ArrayList<>();
        // Top rated, the first three, as the default tab should show them.
        for (JsonElement i : AppRun.get(server, "images?sort=rating&limit=3").getAsJsonArray("items")) {
            expected.add(i.getAsJsonObject().get("id").getAsInt());
        }
        assertTrue(AppRun.waitFor(() -> shownImages(pager).size() >= 3));
        assertEquals(expected, shownImages(pager).subList(0, 3));

        // Next launch: the agreement is accepted, so the welcome screen goes straight on.
        Activity again = AppRun.launch();
        // The agreement accepted by Start is kept, so the welcome screen finishes at once and
        // starts the main screen.
        assertTrue(again.isFinishing());
        assertEquals(main.getComponentName(), AppRun.nextStarted(again).getComponent());
    }

    /** Server ids of the feed cells on the pager's current page whose preview has loaded. */
    private static List<Integer> shownImages(ViewGroup pager) {
        List<Integer> ids = new ArrayList<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            // Only the pager's current page sits at left 0; the pages beside it are skipped.
            if (pager.getChildAt(p).getLeft() != 0) continue;
            RecyclerView feed = pager.getChildAt(p).findViewById(R.id.content_list);
            for (int c = 0; c < feed.getChildCount(); c++) {
                ImageView image = feed.getChildAt(c).findViewById(R.id.image);
                // Rows without an image view, and cells whose preview has not loaded, are skipped.
                if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) continue;
                int row = feed.getChildAdapterPosition(feed.getChildAt(c));
                // The adapter position is used as the index into the source items.
                ids.add(((FeedAdapter) feed.getAdapter()).getSourceItems().get(row).getImageId());
            }
        }
        return ids;
    }
}
