package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.db.model.SearchQuery;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search and favorites as a user runs them on the main screen: the toolbar's search, the results
 * screen, recent searches as tips, and the side menu's Favorites fed from the pager's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFavoritesTest extends AppRunBase {

    @Test
    public void searchFromCategoryOpensResultsAndBackReturns() throws Exception {
        FragmentActivity main = openMain();
        // Main-screen fragments are looked up by their class name as tag.
        Fragment category = main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName());
        MaterialSearchView field = category.getView().findViewById(R.id.search_view);
        // The search field's EditText exists only while the search is open. Here it is closed, and
        // it is closed again after the submit.
        assertTrue(AppRun.views(field, EditText.class).isEmpty());

        search(category.getView(), "Red sky ");
        assertTrue(AppRun.views(field, EditText.class).isEmpty());
        View results = resultsScreen(main);
        // The server is asked with the query exactly as typed, trailing space included
        // ("Red%20sky%20"). The saved query below is lower-cased and trimmed to "red sky".
        List<Integer> expected = serverIds("images?query=Red%20sky%20&sort=rating&limit=60");
        // This guards the fixture, so the wait for six loaded previews below can be met at all.
        assertEquals(6, expected.size());
        assertTrue(AppRun.waitFor(() -> shownImages(results).size() == 6));
        assertEquals(expected, feedIds(results));
        assertEquals(Arrays.asList("red sky"), savedQueries());
        View resultsField = results.findViewById(R.id.search_view);
        assertEquals("Red sky ", AppRun.views(resultsField, EditText.class).get(0).getText().toString());

        // The results field's back button returns to the category and its feed.
        AppRun.views(resultsField, ImageButton.class).get(0).performClick();
        AppRun.idle();
        // Back from the results field pops the results fragment off entirely rather than hiding
        // it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.class.getName()));
        assertTrue(category.isVisible());
        assertTrue(AppRun.waitFor(() -> currentFeed(category.getView().findViewById(R.id.content_pager)).getChildCount() > 0));
    }

    @Test
    public void recentSearchesAsTipsNotFoundAndEmptySubmit() throws Exception {
        FragmentActivity main = openMain();
        for (String query : Arrays.asList("Red sky ", "Blue nebula", "Harbour lights", "Planet rise")) {
            search(categoryWithFeed(main), query);
            View results = resultsScreen(main);
            assertTrue(AppRun.waitFor(() -> !shownImages(results).isEmpty()));
            main.onBackPressed();
            AppRun.idle();
        }

        // The empty field shows the last three queries, newest first; the oldest is dropped.
        View category = categoryWithFeed(main);
        RecyclerView tips = category.findViewById(R.id.recycler_tips);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(((Toolbar) category.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_search, 0));
        assertTrue(AppRun.waitFor(() -> tips.getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("planet rise", "harbour lights", "blue nebula"), AppRun.texts(tips));
        // Only three queries are kept; the oldest, "red sky", was deleted, not just hidden.
        assertEquals(3, savedQueries().size());

        // Tapping a tip searches it again.
        tips.getChildAt(1).performClick();
        AppRun.idle();
        View results = resultsScreen(main);
        assertTrue(AppRun.waitFor(() -> !shownImages(results).isEmpty()));
        assertEquals(serverIds("images?query=harbour%20lights&sort=rating&limit=60"), feedIds(results));

        // A tap on a tip while the cleared field reloads the tips is let go.
        EditText field = AppRun.views(results.findViewById(R.id.search_view), EditText.class).get(0);
        RecyclerView resultTips = results.findViewById(R.id.recycler_tips);
        // Clearing the field reloads the tips; waiting for three rows makes sure the reload has
        // finished before the next step.
        field.setText("");
        assertTrue(AppRun.waitFor(() -> resultTips.getChildCount() == 3));
        // Typing and then clearing again starts a fresh reload, so the tap below lands while the
        // tips are being rebuilt.
        field.setText("h");
        field.setText("");
        resultTips.getChildAt(0).performClick();
        AppRun.idle();
        // The order is unchanged after the tap. "harbour lights" leads because searching it again
        // from the tip made it the newest.
        assertEquals(Arrays.asList("harbour lights", "planet rise", "blue nebula"), AppRun.texts(resultTips));

        // A query with no results shows the "not found" view.
        field.setText("zebra");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> empty(results).getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList(main.getString(R.string.search_not_found)), AppRun.texts(empty(results)));
        // A query with no results is not recorded: the count stays at three, and the list checked
        // at the end holds no "zebra".
        assertEquals(3, savedQueries().size());

        // An empty submit does nothing.
        main.onBackPressed();
        AppRun.idle();
        category = categoryWithFeed(main);
        search(category, "");
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.class.getName()));
        // After an empty submit the field stays open and no results screen is pushed.
        assertEquals(1, AppRun.views(category.findViewById(R.id.search_view), EditText.class).size());
        assertEquals(Arrays.asList("harbour lights", "planet rise", "blue nebula"), savedQueries());
    }

    @Test
    public void favoritesFromImageActionsSideMenuSearchAndRemove() throws Exception {
        FragmentActivity main = openMain();
        // With none, the Favorites screen shows its empty view; search works from it too.
        View favorites = openFavorites(main);
        assertTrue(AppRun.waitFor(() -> empty(favorites).getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList(main.getString(R.string.favorites_not_found)), AppRun.texts(empty(favorites)));
        search(favorites, "Red sky ");
        View results = resultsScreen(main);
        assertTrue(AppRun.waitFor(() -> shownImages(results).size() == 6));
        main.onBackPressed();
        AppRun.idle();
        screen(main, FavoritesFragment.class);

        // From "All" in the side menu, the pager over its feed adds 28 images, one by one, from the
        // image's actions (28 makes an ad row in any feed that shows ads).
        AppRun.views(main.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        ((RecyclerView) main.findViewById(R.id.nav_view).findViewById(R.id.content_list)).getChildAt(0).performClick();
        AppRun.idle();
        ViewGroup pager = screen(main, CategoryFragment.class).findViewById(R.id.content_pager);
        assertTrue(AppRun.waitFor(() -> currentFeed(pager).getChildCount() > 0));
        currentFeed(pager).getChildAt(0).performClick();
        Intent pagerIntent = AppRun.nextStarted(main);
        Activity detail = startPager(pagerIntent);
        // This relies on the pager's pages following the "All" feed's order by rating, so page i
        // is the i-th of these 28 ids.
        List<Integer> added = serverIds("images?sort=rating&limit=28");
        ViewPager images = detail.findViewById(R.id.content_pager);
        Menu actions = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < added.size(); i++) {
            images.setCurrentItem(i);
            AppRun.idle();
            actions.performIdentifierAction(R.id.menu_item_favorite, 0);
            // This runs the main looper's work posted up to 200 ms ahead, so the menu title has
            // been updated before it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(main.getString(R.string.item_remove_from_favorites), actions.getItem(0).getTitle());
        }
        detail.onBackPressed();
        // The test runner does not hand the finished pager's result back on its own. Passing it to
        // the main activity is what lets the feeds pick up the changed favorites.
        shadowOf(main).receiveResult(pagerIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.idle();

        // The Favorites screen shows exactly these, as the server gives them by id, with no ad rows.
        View shown = openFavorites(main);
        assertTrue(AppRun.waitFor(() -> !shownImages(shown).isEmpty()));
        StringBuilder ids = new StringBuilder();
        for (int id : added) ids.append("ids[]=").append(id).append('&');
        // The Favorites feed matches the server's answer for these ids sorted by date. The ids[]
        // pairs each end in '&', so "sort" follows directly.
        assertEquals(serverIds("images?" + ids + "sort=date&limit=60"), feedIds(shown));
        // The item count includes ad rows, so 28 for 28 ids means no ad row was added.
        assertEquals(28, feed(shown).getAdapter().getItemCount());

        // Removing the first one in the pager drops it from the feed on return.
        int removed = feedIds(shown).get(0);
        feed(shown).getChildAt(0).performClick();
        pagerIntent = AppRun.nextStarted(main);
        detail = startPager(pagerIntent);
        actions = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(main.getString(R.string.item_remove_from_favorites), actions.getItem(0).getTitle());
        actions.performIdentifierAction(R.id.menu_item_favorite, 0);
        AppRun.idle();
        // The pager rebuilt over what is left shows each page it turns to once.
        long shownBefore = pagerImageEvents(main);
        ((ViewPager) detail.findViewById(R.id.content_pager)).setCurrentItem(1);
        AppRun.idle();
        // Turning to one page must log exactly one "imagepager_image" event, not repeat events for
        // pages already shown.
        assertEquals(shownBefore + 1, pagerImageEvents(main));
        detail.onBackPressed();
        shadowOf(main).receiveResult(pagerIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.idle();
        List<Integer> left = new ArrayList<>(serverIds("images?" + ids + "sort=date&limit=60"));
        // Integer.valueOf makes this remove by value; a plain int would remove by index.
        left.remove(Integer.valueOf(removed));
        assertEquals(left, feedIds(shown));
        assertEquals(27, feed(shown).getAdapter().getItemCount());
    }

    /** Opens the side menu from the toolbar and taps Favorites; gives the Favorites screen. */
    private static View openFavorites(FragmentActivity main) {
        AppRun.views(main.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        main.findViewById(R.id.item_favorites).performClick();
        AppRun.idle();
        return screen(main, FavoritesFragment.class);
    }

    /** Starts the pager a feed asked for; its actions work once the server's images are in it. */
    private static Activity startPager(Intent intent) {
        Activity detail = AppRun.start(intent);
        // The download button's enabled state is used as the sign that the server's images have
        // reached the pager.
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.item_download_button).isEnabled()));
        return detail;
    }

    /** The feed on the category pager's current page. */
    private static RecyclerView currentFeed(ViewGroup pager) {
        View page = AppRun.currentPage(pager);
        // This fails with a clear message rather than a NullPointerException when the pager has no
        // current page.
        if (page == null) throw new AssertionError("no current page");
        return page.findViewById(R.id.content_list);
    }

    /** Opens the launcher, taps Start and brings up the main screen with its category feed. */
    private static FragmentActivity openMain() {
        Activity welcome = AppRun.launch();
        welcome.findViewById(R.id.button_content_start).performClick();
        AppRun.idle();
        FragmentActivity main = (FragmentActivity) AppRun.start(AppRun.nextStarted(welcome));
        categoryWithFeed(main);
        return main;
    }

    /**
     * The category screen once its feed's first page is laid out, as it is again after a back from
     * the results: the search is used after that, as a feed scroll closes it.
     */
    private static View categoryWithFeed(FragmentActivity main) {
        View category = screen(main, CategoryFragment.class);
        ViewGroup pager = category.findViewById(R.id.content_pager);
        // More than one child is needed because a single laid-out row is not yet a full first
        // page.
        assertTrue(AppRun.waitFor(() -> currentFeed(pager).getChildCount() > 1));
        AppRun.idle();
        return category;
    }

    /** Taps the toolbar's search item on a screen, types the query and submits it from the keyboard. */
    private static void search(View screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_item_search, 0));
        AppRun.idle();
        EditText field = AppRun.views(screen.findViewById(R.id.search_view), EditText.class).get(0);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle();
    }

    /** The view of the search results screen on top of the back stack. */
    private static View resultsScreen(FragmentActivity main) {
        return screen(main, SearchResultsFragment.class);
    }

    /** The view of the shown main-screen fragment of a type. */
    private static View screen(FragmentActivity main, Class<? extends Fragment> type) {
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(shown);
        assertTrue(shown.isVisible());
        return shown.getView();
    }

    private static List<Integer> serverIds(String path) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement i : AppRun.get(server, path).getAsJsonArray("items")) {
            ids.add(i.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private static RecyclerView feed(View screen) {
        // The lookup is kept inside the fragment container so it reaches the screen's feed and not
        // another list with the same id.
        return screen.findViewById(R.id.fragment_container).findViewById(R.id.content_list);
    }

    private static View empty(View screen) {
        return screen.findViewById(R.id.fragment_container).findViewById(R.id.content_empty);
    }

    /** Server ids of the images the screen's feed holds, in order. */
    private static List<Integer> feedIds(View screen) {
        List<Integer> ids = new ArrayList<>();
        for (com.prisanex.themes.db.model.Image image : ((FeedAdapter) feed(screen).getAdapter()).getSourceItems()) {
            ids.add(image.getImageId());
        }
        return ids;
    }

    /** Server ids of the feed cells whose preview has loaded. */
    private static List<Integer> shownImages(View screen) {
        RecyclerView feed = feed(screen);
        List<Integer> ids = new ArrayList<>();
        // A hidden feed, such as one behind the "not found" view, counts as showing nothing.
        if (feed.getVisibility() != View.VISIBLE) return ids;
        for (int c = 0; c < feed.getChildCount(); c++) {
            ImageView image = feed.getChildAt(c).findViewById(R.id.image);
            // Only a bitmap counts as a loaded preview. Cells without an image view, or still on a
            // placeholder, are skipped.
            if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) continue;
            // The child's adapter position picks its source item, because the children are only
            // the laid-out rows, not the whole list.
            int row = feed.getChildAdapterPosition(feed.getChildAt(c));
            ids.add(((FeedAdapter) feed.getAdapter()).getSourceItems().get(row).getImageId());
        }
        return ids;
    }

    /** How many times the pager has logged a page it shows. */
    private static long pagerImageEvents(Activity main) {
        return FirebaseAnalytics.getInstance(main).getEvents().stream().filter(e -> e.name.equals("imagepager_image")).count();
    }

    /** The recorded search queries, newest first. */
    private static List<String> savedQueries() {
        List<SearchQuery> queries = new ArrayList<>(Realm.getDefaultInstance().where(SearchQuery.class).findAll());
        // Sorting by date, descending, puts the newest query first.
        queries.sort((a, b) -> Long.compare(b.getDate(), a.getDate()));
        List<String> titles = new ArrayList<>();
        for (SearchQuery q : queries) titles.add(q.getTitle());
        return titles;
    }
}
