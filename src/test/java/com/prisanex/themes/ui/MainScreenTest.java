/*
 * Robolectric tests that run the main screen as a returning user and check it against the
 * inherited `server`, which also answers the test's own queries, so every expected list is built
 * from the same data the app gets. Each test starts with `openMain`, which seeds the preferences,
 * goes through the launcher and keeps the `MainActivity` controller in a field for later lifecycle
 * calls. The helpers read views (menu rows, tabs, feed cells) and the server's list of received
 * requests, so the tests can check both what is shown and what was asked for. Tests that stop the
 * server start it again on the same port before going on.
 */
package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.db.model.FavoriteImage;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.preference.Preference;

import imageapi.ImageApiServer;

import io.realm.Realm;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as a returning user runs it, from the launcher: the side menu, the category
 * feeds with their tabs and paging, pull to refresh, the new-images mark, errors, pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppRunBase {
    /** The previous run's last request: the server's images after it are new. */
    private static final String SINCE = "2026-10-01T00:00:00+0000";
    /**
     * Set anew by each `openMain` call; `pauseAndResumeKeepPosition` drives the lifecycle through
     * it, so it must point at the activity that test opened.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void sideMenu() throws Exception {
        // The port is read before stopping so that the restarted server answers at the same
        // address the app already uses.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        // With the server down, the menu's first category request fails, which is what brings up
        // the drawer's error view below.
        Activity main = openMain();
        openDrawer(main);
        View error = main.findViewById(R.id.nav_view).findViewById(R.id.error_view);
        assertTrue(AppRun.waitFor(() -> error.isShown()));
        assertTrue(AppRun.texts(error).contains(main.getString(R.string.retry)));
        // Started before the retry tap so that the retried request finds a server.
        server = ImageApiServer.start(port);
        error.findViewById(R.id.button_error_retry).performClick();

        // "All" and the server's categories with their new-image counts, between the fixed entries.
        List<String> expected = menu(main, SINCE);
        // `waitFor` polls until the whole drawer text equals `expected`, which includes the
        // new-image counts since SINCE, so the counts must have arrived too.
        View nav = main.findViewById(R.id.nav_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(nav).equals(expected)));

        // A category opens its feed and closes the drawer; the current one only closes it.
        menuRow(main, "Cities").performClick();
        AppRun.idle();
        assertFalse(nav.isShown());
        assertEquals("Cities", title(main));
        Object feed = category(main);
        openDrawer(main);
        // Tapping the category already shown must keep the same fragment instance, which the
        // `assertSame` below checks, and only close the drawer.
        menuRow(main, "Cities").performClick();
        AppRun.idle();
        assertFalse(nav.isShown());
        assertSame(feed, category(main));

        // With no browser, the site link starts nothing; with one, it sends a VIEW intent for site_url.
        openDrawer(main);
        main.findViewById(R.id.site_url_layout).performClick();
        // Nothing resolves VIEW for the site URL yet, so the tap must start no activity.
        assertNull(AppRun.nextStarted(main));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.site_url)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        browser.activityInfo.exported = true;
        // Registering an exported activity for exactly this intent makes the package manager
        // resolve it, so the second tap has a browser to send to.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        openDrawer(main);
        main.findViewById(R.id.site_url_layout).performClick();
        Intent sent = AppRun.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(main.getString(R.string.site_url), sent.getDataString());
        assertFalse(nav.isShown());
    }

    @Test
    public void menuTapWhileARefreshWaitsForLayoutIsLetGo() throws Exception {
        Activity main = openMain();
        openDrawer(main);
        View row = menuRow(main, "Cities");
        RecyclerView menu = main.findViewById(R.id.nav_view).findViewById(R.id.content_list);
        // A count changes (a new image viewed); the tap comes before the menu is laid out again.
        new CategoryRepository(Realm.getDefaultInstance()).decrementItem(1);
        // Main-looper tasks run one at a time, at most 20, and stop as soon as the row has lost
        // its position, so the tap comes in that gap and not after the menu is laid out again.
        for (int i = 0; i < 20 && menu.getChildAdapterPosition(row) != RecyclerView.NO_POSITION; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(RecyclerView.NO_POSITION, menu.getChildAdapterPosition(row));
        row.performClick();
        assertEquals("All", title(main));
        assertTrue(main.findViewById(R.id.nav_view).isShown());
    }

    @Test
    public void categoryFeed() throws Exception {
        Activity main = openMain();
        openDrawer(main);
        menuRow(main, "Nature").performClick();
        assertEquals("Nature", title(main));
        assertEquals(Arrays.asList("New", "Top rated"), AppRun.texts(main.findViewById(R.id.tabs)));

        // The first pass uses the default tab ("New", sorted by date); the second taps tab 1 ("Top
        // rated") and repeats the same checks.
        for (String sort : new String[] {"date", "rating"}) {
            if (sort.equals("rating")) tab(main, 1).performClick();
            AppRun.idle();
            RecyclerView grid = feed(main);
            // The query the app is expected to make for this category and screen size; `limit=9`
            // matches the nine cells compared below.
            JsonObject answer = AppRun.get(server, "images?category_id=1&limit=9&sort=" + sort
                    + "&screen[width]=320&screen[height]=470");
            List<Integer> ids = new ArrayList<>();
            List<String> previews = new ArrayList<>();
            for (JsonElement i : answer.getAsJsonArray("items")) {
                ids.add(i.getAsJsonObject().get("id").getAsInt());
                String url = i.getAsJsonObject().getAsJsonObject("variations").getAsJsonObject("preview_small")
                        .get("url").getAsString();
                // Only the path is kept, because the server's request list is compared by path, as
                // the `/files/` checks elsewhere show.
                previews.add(new URL(url).getPath());
            }
            assertTrue(AppRun.waitFor(() -> loaded(grid) >= 9));
            assertEquals(ids, shownIds(grid).subList(0, 9));
            assertTrue(server.requests().containsAll(previews));
            // At the small preview size: a third of the grid less its edges, as high as the cell.
            int width = (grid.getWidth() - 2 * main.getResources().getDimensionPixelSize(R.dimen.feed_space)) / 3;
            assertEquals(width, ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.image))
                    .getDrawable()).getBitmap().getWidth());
            // Three to a row.
            View first = grid.getChildAt(0);
            // Cells 0 and 2 share a top and cell 3 returns to cell 0's left edge, so a row holds
            // exactly three cells.
            assertEquals(first.getTop(), grid.getChildAt(2).getTop());
            assertTrue(grid.getChildAt(1).getLeft() > first.getLeft());
            assertEquals(first.getLeft(), grid.getChildAt(3).getLeft());
            assertTrue(grid.getChildAt(3).getTop() > first.getTop());
        }

        // Near the end the next 60 come (64 in Nature); at the end nothing more is asked.
        RecyclerView grid = feed(main);
        // Only `/images?` requests are counted, so preview file downloads during the scroll do not
        // change the count.
        int before = imageRequests().size();
        grid.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> imageRequests().size() == before + 1));
        // The one new request must ask for the second page, from offset 60.
        assertTrue(imageRequests().get(before).contains("offset=60"));
        // 66 rows: the 64 images of Nature plus the two placeholder rows before images 27 and 55.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 64 + 2));
        grid.scrollBy(0, 100000);
        // About a second of looper time for a request the app should not make once all 64 are in;
        // the count must not grow.
        settle();
        assertEquals(before + 1, imageRequests().size());

        // A placeholder row where the presenter places ads: before image 27 and image 55.
        grid.scrollToPosition(27);
        AppRun.idle();
        // Position 27 is the placeholder row: as wide as the grid and holding no image view, while
        // position 28 holds an image again.
        View ad = row(grid, 27);
        assertEquals(grid.getWidth(), ad.getWidth());
        assertEquals(null, ad.findViewById(R.id.image));
        assertTrue(row(grid, 28).findViewById(R.id.image) != null);

        // Favorites (30 saved by an earlier run) have no such row.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Ids 1 to 30, each saved id seconds after the epoch; `insertOrUpdate` replaces rows of
        // the same id rather than adding more.
        for (int id = 1; id <= 30; id++) realm.insertOrUpdate(new FavoriteImage(id, new Date(id * 1000L)));
        realm.commitTransaction();
        openDrawer(main);
        main.findViewById(R.id.item_favorites).performClick();
        AppRun.idle();
        RecyclerView favorites = main.findViewById(R.id.navigation_drawer_content_container)
                .findViewById(R.id.content_list);
        assertTrue(AppRun.waitFor(() -> favorites.getAdapter().getItemCount() >= 30));
        favorites.scrollToPosition(27);
        AppRun.idle();
        assertTrue(row(favorites, 27).findViewById(R.id.image) != null);
        // Exactly 30 items for 30 favorites means no placeholder row was added, and row 27 holds
        // an image.
        assertEquals(30, favorites.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefresh() throws Exception {
        Activity main = openMain();
        View nav = main.findViewById(R.id.nav_view);
        openDrawer(main);
        List<String> counted = menu(main, SINCE);
        // The counts since SINCE differ from the counts with no time, so there are new images for
        // the refresh to clear.
        assertNotEquals(menu(main, null), counted);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(nav).equals(counted)));
        assertTrue(newMark(main));
        // The feed paged to its end (140 images, 5 ad rows), then back at its top.
        RecyclerView grid = feed(main);
        assertTrue(AppRun.waitFor(() -> loaded(grid) > 0));
        // After each scroll the adapter must reach the expected count; the second, 145, is 140
        // images plus 5 placeholder rows.
        for (int rows : new int[] {120 + 4 + 1, 140 + 5}) {
            grid.scrollBy(0, 100000);
            assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() == rows));
        }
        // Past the end and then back to the top, so the pull below starts with the list at its
        // top.
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, -100000);
        AppRun.idle();
        // Requests from here on are the ones the refresh caused.
        int before = server.requests().size();

        pull(grid);
        // The refreshed first page shown: the list, hidden while it loads, keeps its old cells till then.
        assertTrue(AppRun.waitFor(() -> grid.isShown() && loaded(grid) > 0 && grid.getAdapter().getItemCount() < 64));
        // The refresh asks for the date-sorted first page again from offset 0.
        assertTrue(sent(before).stream().anyMatch(r -> r.startsWith("/images?") && r.contains("sort=date")
                && r.endsWith("offset=0")));
        // It pages again.
        int reloaded = server.requests().size();
        grid.scrollBy(0, 100000);
        // Paging starts over: the next page after the refresh is asked from offset 60 again.
        assertTrue(AppRun.waitFor(() -> sent(reloaded).stream().anyMatch(r -> r.endsWith("offset=60"))));
        // The side menu's counts are asked again since this refresh: none are new now.
        assertTrue(AppRun.waitFor(() -> sent(before).stream().anyMatch(r -> r.startsWith("/categories?"))));
        // With no time given, the server's `count_new` values are the ones now expected, and the
        // tab's mark must be gone.
        List<String> none = menu(main, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(nav).equals(none)));
        assertFalse(newMark(main));
    }

    @Test
    public void newImagesMark() throws Exception {
        Activity main = openMain();
        // The mark follows the category: shown for "All", hidden for "Space", shown again for
        // "Cities".
        assertTrue(AppRun.waitFor(() -> newMark(main)));
        openDrawer(main);
        menuRow(main, "Space").performClick();
        AppRun.idle();
        assertEquals("Space", title(main));
        assertFalse(newMark(main));
        openDrawer(main);
        menuRow(main, "Cities").performClick();
        AppRun.idle();
        assertTrue(newMark(main));

        // Its one new image (140) viewed in the pager, from the top rated tab.
        tab(main, 1).performClick();
        AppRun.idle();
        RecyclerView grid = feed(main);
        List<Integer> order = new ArrayList<>();
        // The server's rating order for the category gives the position of image 140 in the grid,
        // which is then scrolled to and tapped.
        for (JsonElement i : AppRun.get(server, "images?category_id=2&sort=rating").getAsJsonArray("items")) {
            order.add(i.getAsJsonObject().get("id").getAsInt());
        }
        assertTrue(AppRun.waitFor(() -> loaded(grid) > 0));
        grid.scrollToPosition(order.indexOf(140));
        AppRun.idle();
        row(grid, order.indexOf(140)).performClick();
        // Starting the activity the tap asked for views the image; after that neither the tab's
        // mark nor a count of 1 on the "Cities" row may remain.
        AppRun.start(AppRun.nextStarted(main));
        assertTrue(AppRun.waitFor(() -> !newMark(main)));
        assertFalse(AppRun.texts(menuRow(main, "Cities")).contains("1"));
    }

    @Test
    public void errorsAndEmpty() throws Exception {
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        Activity main = openMain();
        // The page view is the grid's grandparent, and it holds the error and empty views.
        View page = (View) feed(main).getParent().getParent();
        View error = page.findViewById(R.id.error_view);
        assertTrue(AppRun.waitFor(() -> error.isShown()));
        // The error view shows exactly the retry message and the retry button text.
        assertEquals(Arrays.asList(main.getString(R.string.error_retry_message), main.getString(R.string.retry)),
                AppRun.texts(error));
        server = ImageApiServer.start(port);
        error.findViewById(R.id.button_error_retry).performClick();
        // After the retry the error view must be hidden and at least one preview loaded.
        assertTrue(AppRun.waitFor(() -> !error.isShown() && loaded(feed(main)) > 0));

        openDrawer(main);
        menuRow(main, "Abstract").performClick();
        AppRun.idle();
        View empty = ((View) feed(main).getParent().getParent()).findViewById(R.id.content_empty);
        assertTrue(AppRun.waitFor(() -> empty.isShown()));
        assertEquals(Arrays.asList(main.getString(R.string.feed_empty)), AppRun.texts(empty));
        ImageView image = empty.findViewById(R.id.content_empty_image);
        // The empty view's picture must be created from `ic_image`.
        assertEquals(R.drawable.ic_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unknownHostShowsInternetMessage() throws Exception {
        // A `.invalid` host never resolves, so requests fail with an unknown host and the internet
        // message is expected in both the feed and the menu.
        System.setProperty("api.base_url", "http://no-such-host.invalid/");
        try {
            Activity main = openMain();
            TextView feedMessage = ((View) feed(main).getParent().getParent()).findViewById(R.id.error_message);
            TextView menuMessage = main.findViewById(R.id.nav_view).findViewById(R.id.error_message);
            String internet = main.getString(R.string.error_internet);
            assertTrue(AppRun.waitFor(() -> feedMessage.isShown() && feedMessage.getText().toString().equals(internet)));
            assertEquals(internet, menuMessage.getText().toString());
        } finally {
            // Restored in `finally` so that later tests in the same JVM reach the server again,
            // even when an assertion fails.
            System.setProperty("api.base_url", server.baseUrl());
        }
    }

    @Test
    public void pauseAndResumeKeepPosition() throws Exception {
        Activity main = openMain();
        RecyclerView grid = feed(main);
        assertTrue(AppRun.waitFor(() -> loaded(grid) > 0));
        grid.scrollToPosition(40);
        AppRun.idle();
        int first = grid.getChildAdapterPosition(grid.getChildAt(0));
        // The first visible position past 30 shows the grid really moved, so keeping it after
        // resume is meaningful.
        assertTrue(first > 30);
        int requests = server.requests().size();
        controller.pause().stop();
        // A full stop and restart of the same activity instance, not a new one.
        controller.restart().start().resume();
        AppRun.idle();
        // The same grid object must survive, keep its first visible position and stay on "All".
        assertSame(grid, feed(main));
        assertEquals(first, grid.getChildAdapterPosition(grid.getChildAt(0)));
        assertEquals("All", title(main));
        assertTrue(grid.isShown());
        // After resuming, only image files may be fetched; no API request repeats.
        assertTrue(sent(requests).stream().allMatch(r -> r.startsWith("/files/")));
    }

    // ---- helpers ----

    /** A returning user: agreement accepted, last request at SINCE; launcher, then the main screen. */
    private MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        Preference pref = new Preference(app, PreferenceManager.getDefaultSharedPreferences(app));
        // Agreement accepted and not the first run, so the launcher goes straight on to the main
        // screen.
        pref.setApplyAgreement(true);
        pref.setFirstRunning(false);
        try {
            // The `Z` pattern parses SINCE's "+0000" offset; a `ParseException` becomes an
            // `AssertionError` so the test fails at once.
            pref.setLastRequestTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(SINCE));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        Activity welcome = AppRun.launch();
        // `setup()` takes the activity through create, start and resume, using the intent the
        // launcher started.
        controller = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted(welcome)).setup();
        AppRun.idle();
        return controller.get();
    }

    private static void openDrawer(Activity main) {
        // The toolbar's first `ImageButton` is taken as the navigation button that opens the
        // drawer.
        AppRun.views(main.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        AppRun.idle();
    }

    /**
     * What the open side menu shows: the fixed entries around "All" and the server's categories,
     * with their counts of images new since the given time (none without one).
     */
    private static List<String> menu(Activity main, String since) throws IOException {
        List<String> texts = new ArrayList<>(Arrays.asList("Favorites", "History", "All"));
        // '+' is sent as %2B because in a query string a bare '+' reads as a space.
        String query = since == null ? "categories" : "categories?new_time_from=" + since.replace("+", "%2B");
        for (JsonElement c : AppRun.get(server, query).getAsJsonArray("items")) {
            JsonObject o = c.getAsJsonObject();
            texts.add(o.get("title").getAsString());
            // A count is only listed when above zero, so a category without new images shows just
            // its title.
            if (o.get("count_new").getAsInt() > 0) texts.add(o.get("count_new").getAsString());
        }
        texts.addAll(Arrays.asList("Settings", main.getString(R.string.site_url_title)));
        return texts;
    }

    /** The side menu's row of a title, once the server's categories are in the menu. */
    private static View menuRow(Activity main, String title) {
        RecyclerView menu = main.findViewById(R.id.nav_view).findViewById(R.id.content_list);
        List<View> found = new ArrayList<>();
        // The lambda returns the result of `found.add`, which is true, so the wait ends at the
        // first matching row; if it times out, `found` stays empty and the check below fails.
        AppRun.waitFor(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (AppRun.texts(menu.getChildAt(i)).contains(title)) return found.add(menu.getChildAt(i));
            }
            return false;
        });
        if (found.isEmpty()) throw new AssertionError("no menu row " + title);
        return found.get(0);
    }

    private static String title(Activity main) {
        // Idling first applies pending fragment and toolbar changes, so the title is the current
        // one.
        AppRun.idle();
        return String.valueOf(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }

    private static Object category(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(CategoryFragment.class.getName());
    }

    private static View tab(Activity main, int i) {
        return ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(i);
    }

    /** The feed grid on the category pager's current page. */
    private static RecyclerView feed(Activity main) {
        View page = AppRun.currentPage(main.findViewById(R.id.content_pager));
        // Without a current page the helpers below would fail on null, so this fails with a clear
        // message instead.
        if (page == null) throw new AssertionError("no current page");
        return page.findViewById(R.id.content_list);
    }

    private static View row(RecyclerView grid, int position) {
        View row = AppRun.row(grid, position);
        if (row == null) throw new AssertionError("row " + position + " not shown");
        return row;
    }

    /** How many cells show their preview (not the placeholder): a bitmap as high as the cell. */
    private static int loaded(RecyclerView grid) {
        int n = 0;
        for (int c = 0; c < grid.getChildCount(); c++) {
            ImageView image = grid.getChildAt(c).findViewById(R.id.image);
            // A bitmap as high as the image view tells a loaded preview apart from a placeholder
            // drawable.
            if (image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == image.getHeight()) n++;
        }
        return n;
    }

    /** Server ids of the image rows shown, in row order (rows before the first ad row). */
    private static List<Integer> shownIds(RecyclerView grid) {
        List<Integer> ids = new ArrayList<>();
        for (int c = 0; c < grid.getChildCount(); c++) {
            // Each child's adapter position picks its item from the adapter's source list.
            int row = grid.getChildAdapterPosition(grid.getChildAt(c));
            ids.add(((FeedAdapter) grid.getAdapter()).getSourceItems().get(row).getImageId());
        }
        return ids;
    }

    /** Whether the new-images tab shows its mark. */
    private static boolean newMark(Activity main) {
        return tab(main, 0).findViewById(R.id.v_tab_iv_is_new).getVisibility() == View.VISIBLE;
    }

    /** Pulls the list down from its top, as a finger does. */
    private static void pull(RecyclerView grid) {
        View refresh = (View) grid.getParent();
        // All events share one down and event time; the finger goes from y 10 to 200 at x 50, a
        // 190 px drag down the refresh layout.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_UP, 200}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t, m[0], 50, m[1], 0);
            refresh.dispatchTouchEvent(e);
            // Each obtained event is recycled after dispatch, as `MotionEvent.obtain` expects.
            e.recycle();
        }
        AppRun.idle();
    }

    /** Lets the main looper run for a second, for requests the app should not make. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling and 100 ms sleeps, about a second in all, so background work has
        // time to send any request.
        for (int i = 0; i < 10; i++) {
            AppRun.idle();
            Thread.sleep(100);
        }
        AppRun.idle();
    }

    /** The requests the server received after the first count of them. */
    private static List<String> sent(int count) {
        List<String> all = server.requests();
        // The requests after index `count`; with `count` equal to the size it is empty.
        return all.subList(count, all.size());
    }

    private static List<String> imageRequests() {
        // Only API image-list requests, leaving out file downloads such as `/files/`.
        return server.requests().stream().filter(r -> r.startsWith("/images?")).collect(Collectors.toList());
    }
}
