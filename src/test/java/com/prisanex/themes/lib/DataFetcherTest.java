/*
 * Drives DataFetcher and ApiService against the stub image API, with a fresh DataLayer per test,
 * and checks what ends up in Realm. The tests cover category new counts with the All row, two feed
 * pages merging into one live result, search results kept as a separate feed, a favorites request
 * built from the stored favorite ids, and popularity posts. They also cover how server refusals,
 * argument checks and an empty body reach the callbacks. Each fetch helper runs the main looper
 * until its callback reports, so the assertions read settled data.
 */
package com.prisanex.themes.lib;

import static com.prisanex.themes.DataLayer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.prisanex.themes.DataLayer;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.api.model.ApiTypePopularity;
import com.prisanex.themes.db.model.Category;
import com.prisanex.themes.db.model.FeedType;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.model.DetailIntent;

import com.sun.net.httpserver.HttpServer;

import io.realm.RealmResults;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** The fetch jobs of the data layer, from the stub image API into Realm. */
@RunWith(RobolectricTestRunner.class)
public class DataFetcherTest {
    /**
     * Category All by date with no query; it is also the key under which image counters and stored
     * items are looked up.
     */
    private static final DetailIntent ALL_BY_DATE = new DetailIntent(ApiService.CATEGORY_ID_ALL, ApiSort.DATE, null);
    private DataLayer data;

    @Before
    public void setUp() throws Exception {
        data = new DataLayer();
    }

    @After
    public void tearDown() {
        data.stop();
    }

    @Test
    public void categoriesAreStoredWithTheirNewImageCounts() {
        data.preference.setPreviousRequestTime(new Date(1780272000000L)); // 2026-06-01T00:00:00Z
        DataLayer.Categories fetched = data.fetchCategories();

        assertFalse(fetched.failed);
        RealmResults<Category> stored = data.categories.getAllItems();
        // Five served categories plus the All row that is added before the fetch, hence 6 in all
        // with All at index 0.
        assertEquals(6, stored.size());
        assertEquals("All", stored.get(0).getTitle());
        // Indexed by category id; index 0 is unused, so that ids 1 to 5 line up with their counts.
        int[] countNew = {0, 21, 3, 6, 5, 0};
        for (int id = 1; id <= 5; id++) {
            assertEquals(countNew[id], data.categories.findByCategoryId(id).getCountNew());
        }
        assertEquals("Nature", data.categories.findByCategoryId(1).getTitle());
        // The fetch records the current time as the last request time; allowing up to a minute
        // covers a slow run.
        assertTrue(Math.abs(data.preference.getLastRequestTime().getTime() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void feedStoresItsFirstPageAndAppendsTheNextToTheSameLiveResults() {
        DataLayer.Images first = data.fetchImages(ALL_BY_DATE, 0);
        RealmResults<Image> feed = first.items;
        // A page holds 60 items, and the server reports more than two pages in all.
        assertEquals(60, feed.size());
        assertTrue(first.total > 120);
        // The server's total is stored as the counter for this intent.
        assertEquals(first.total, data.imageCounters.getItemTotalCount(ALL_BY_DATE));
        Image newest = feed.get(0);
        assertEquals(FeedType.CATEGORY, newest.getFeedType());
        assertTrue(newest.getUploadedAt().after(feed.get(59).getUploadedAt()));
        // Variation URLs come back as absolute addresses on the stub server under files/, and the
        // small preview is 360 wide.
        assertTrue(ImageRepository.getImageVariation(newest, "preview_small").getUrl().startsWith(data.server.baseUrl() + "files/"));
        assertEquals(360, ImageRepository.getImageVariation(newest, "preview_small").getWidth());

        int[] changes = {0};
        // Registered before the second page, to show that appending causes exactly one change on
        // the existing results.
        feed.addChangeListener(results -> changes[0]++);
        DataLayer.Images second = data.fetchImages(ALL_BY_DATE, 60);

        assertEquals(120, second.items.size());
        assertEquals(120, feed.size());
        assertEquals(1, changes[0]);
        // 120 distinct ids, so the second page adds new images without repeating any from the
        // first.
        assertEquals(120, new HashSet<>(ImageRepository.getImageIds(feed)).size());
        // The date order holds across the page boundary, between items 59 and 60.
        assertTrue(feed.get(59).getUploadedAt().after(feed.get(60).getUploadedAt()));
        // History's local id is no server category: it gets the plain list, as All does.
        assertEquals(first.total, data.fetchImages(new DetailIntent(ApiService.CATEGORY_ID_HISTORY, ApiSort.DATE, null), 0).total);
    }

    @Test
    public void searchResultsAreStoredAsTheirOwnFeedAndAnEmptyQueryIsRefused() {
        DetailIntent search = new DetailIntent(ApiService.CATEGORY_ID_SEARCH, ApiSort.DATE, "Night street");
        DataLayer.Images found = data.fetchImages(search, 0);

        assertTrue(found.total > 0);
        // All results fit in one page here, since the server total equals the stored count.
        assertEquals(found.total, found.items.size());
        for (Image image : found.items) {
            assertEquals(FeedType.SEARCH_RESULTS, image.getFeedType());
            assertEquals("Night street", image.getQuery());
        }
        // Search results show neither in the All feed nor under another query's search feed.
        assertEquals(0, data.images.getItems(ALL_BY_DATE).size());
        assertEquals(0, data.images.getItems(new DetailIntent(ApiService.CATEGORY_ID_SEARCH, ApiSort.DATE, "sea")).size());

        // An empty query is refused at once with IllegalArgumentException. A blank one is sent
        // instead, and the server answers it with 400, as failuresReachTheCallbacks shows.
        assertThrows(IllegalArgumentException.class, () -> data.fetcher.fetchImages(
            new DetailIntent(ApiService.CATEGORY_ID_SEARCH, ApiSort.DATE, ""), 0, found));
    }

    @Test
    public void favoritesFeedAsksForExactlyTheFavoriteIds() {
        RealmResults<Image> all = data.fetchImages(ALL_BY_DATE, 0).items;
        boolean[] added = new boolean[2];
        data.favorites.addToFavorites(all.get(3), () -> added[0] = true, null);
        data.favorites.addToFavorites(all.get(7), () -> added[1] = true, null);
        // Each addToFavorites completes later and reports through its own flag, so both flags are
        // awaited.
        await(() -> added[0] && added[1]);
        HashSet<Integer> ids = new HashSet<>(data.favorites.getIds());
        assertTrue(ids.contains(all.get(3).getImageId()) && ids.contains(all.get(7).getImageId()) && ids.size() == 2);

        DetailIntent favorites = new DetailIntent(ApiService.CATEGORY_ID_FAVORITES, ApiSort.DATE, null);
        // The call is only built, not sent: request() exposes its URL, whose ids[] values must be
        // exactly the two favorite ids.
        List<String> asked = data.api.getImages(favorites, 60, 0).request().url().queryParameterValues("ids[]");
        assertEquals(2, asked.size());
        assertTrue(asked.contains("" + all.get(3).getImageId()) && asked.contains("" + all.get(7).getImageId()));
        // The favorites feed holds exactly the stored favorite ids.
        RealmResults<Image> feed = data.fetchImages(favorites, 0).items;
        assertEquals(ids, new HashSet<>(ImageRepository.getImageIds(feed)));

        Image removed = feed.get(0);
        boolean[] done = {false};
        // Removing a favorite invalidates its image, and the live feed drops to the single
        // remaining favorite.
        data.favorites.removeFromFavorites(removed, () -> done[0] = true, null);
        await(() -> done[0]);
        assertFalse(removed.isValid());
        assertEquals(1, feed.size());
        assertEquals(1, data.favorites.getIds().size());
        assertTrue(data.favorites.isFavorite(feed.get(0)));
    }

    @Test
    public void popularityIsPostedAndCounted() throws Exception {
        assertTrue(data.api.addImagePopularity(12, ApiTypePopularity.SET).execute().isSuccessful());
        // The server counts per image and per type, so a set post leaves the download count at 0.
        assertEquals(1, data.server.popularity(12, "set"));
        assertEquals(0, data.server.popularity(12, "download"));
    }

    @Test
    public void failuresReachTheCallbacks() throws Exception {
        DataLayer.Images refused = data.fetchImages(new DetailIntent(ApiService.CATEGORY_ID_SEARCH, ApiSort.DATE, "  "), 0);
        // The server refuses a blank query with 400. It arrives through onFetchError as a Retrofit
        // HttpException, and items is never set.
        assertEquals(400, ((HttpException) refused.error).code());
        assertNull(refused.items);

        // Checked when the call is built: a limit of 0 or 101 is refused while 100 is accepted,
        // and a negative image offset is refused.
        assertThrows(IllegalArgumentException.class, () -> data.api.getCategories(null, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> data.api.getCategories(null, 101, 0));
        assertThrows(IllegalArgumentException.class, () -> data.api.getImages(ALL_BY_DATE, 60, -1));

        // A bare server on a free loopback port answers every path with 200 and no body, since a
        // length of -1 means no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // service() reads api.base_url when it builds, so setting it here points the new
            // ApiService at the bare server; DataLayer.stop clears it afterwards.
            System.setProperty("api.base_url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            ApiService emptyApi = new ApiService(ApiLang.EN, DataLayer.service(),
                ApiService.DEFAULT_SCREEN_RESOLUTION, data.favorites);
            DataLayer.Categories categories = data.new Categories();
            // Enqueued with the callback directly, bypassing the fetcher.
            emptyApi.getCategories(null, 100, 0).enqueue(categories);
            await(() -> categories.done);
            // An empty 200 body counts as a failure and is reported with a null Throwable.
            assertTrue(categories.failed);
            assertNull(categories.error);
        } finally {
            empty.stop(0);
        }
    }
}
