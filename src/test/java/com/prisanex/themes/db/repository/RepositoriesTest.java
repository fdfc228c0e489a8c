/*
 * Exercises the repositories directly, with a fresh DataLayer per test whose stub server is
 * started in setUp and stopped in tearDown. The first test shows the new-image rule: an image
 * counts as new while it was uploaded after the previous request time and has not been viewed, and
 * a category's new count stops at zero. The second takes tasks through adding, in-place update,
 * replacement by a newer task for the same image, removal and clearing, while watching live
 * results and object listeners. The third shows that saveFromApi keeps all of a save or none of it
 * when one insert collides.
 */
package com.prisanex.themes.db.repository;

import static com.prisanex.themes.DataLayer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prisanex.themes.DataLayer;
import com.prisanex.themes.api.model.ApiCategory;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.db.model.Category;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.model.ImageItemType;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repositories' own jobs over Realm: viewed images and new counts, download tasks, rollback. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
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
    public void anImageIsNewUntilViewedAndItsCategoryCountStopsAtZero() {
        Date previous = new Date(1780272000000L); // 2026-06-01T00:00:00Z
        data.preference.setPreviousRequestTime(previous);
        // Fetched first so that category 1 holds its served new count, 21 for this previous time,
        // before the view loop.
        data.fetchCategories();
        // Category 1 sorted by date comes newest first, so the first item was uploaded after the
        // previous time and the last one before it.
        RealmResults<Image> feed = data.fetchImages(new DetailIntent(1, ApiSort.DATE, null), 0).items;
        Image newer = feed.get(0);
        Image older = feed.get(feed.size() - 1);
        assertTrue(newer.getUploadedAt().after(previous) && !older.getUploadedAt().after(previous));
        assertFalse(data.viewed.isNewImage(older, data.preference));

        // Two passes: the first decrements and marks the image viewed, and on the second the image
        // is no longer new, so the count drops only once, from 21 to 20.
        for (int view = 0; view < 2; view++) {
            // As the pager does for the image on screen.
            if (data.viewed.isNewImage(newer, data.preference)) {
                data.categories.decrementItem(newer.getCategoryId());
            }
            data.viewed.markImageAsViewed(newer);
            // Waiting until the image is no longer new keeps the second pass from seeing it as new
            // again.
            await(() -> !data.viewed.isNewImage(newer, data.preference));
        }
        assertEquals(20, data.categories.findByCategoryId(1).getCountNew());

        // Category 5 starts with no new images, so its decrement must stay at 0. await with a
        // condition that is always true just runs the looper once, letting the write land.
        data.categories.decrementItem(5);
        await(() -> true);
        assertEquals(0, data.categories.findByCategoryId(5).getCountNew());
    }

    @Test
    public void tasksAreAddedUpdatedRemovedAndCleared() {
        RealmResults<Task> history = data.tasks.getTasks();
        int[] loads = {0};
        history.addChangeListener(results -> loads[0]++);
        // Sizes are read only after the listener has fired once, that is, after the results have
        // loaded.
        await(() -> loads[0] == 1);
        data.tasks.addTask(task(7L, 42));
        data.tasks.addTask(task(8L, 43));
        assertEquals(2, history.size());

        Task stored = data.tasks.getTaskFrom(7L);
        int[] changes = {0};
        stored.addChangeListener(task -> changes[0]++);
        // copyFromRealm gives a detached Task, so its new status is written only through
        // updateTask.
        Task copy = data.realm.copyFromRealm(stored);
        copy.setStatus(Task.STATUS_COMPLETE);
        data.tasks.updateTask(copy);
        // getTaskFrom hands back the same object after the update, and that object now reads
        // COMPLETE.
        assertSame(stored, data.tasks.getTaskFrom(7L));
        assertEquals(Task.STATUS_COMPLETE, stored.getStatus());
        await(() -> changes[0] == 1);
        Task other = data.realm.copyFromRealm(data.tasks.getTaskFrom(8L));
        other.setStatus(Task.STATUS_FAILED);
        data.tasks.updateTask(other);
        await(() -> true);
        // Updating task 8 must not notify task 7's listener, so its count stays at 1 after the
        // looper runs.
        assertEquals(1, changes[0]);

        // A new task for image 42 replaces task 7: the history still holds two entries, stored
        // becomes invalid, and task 9 heads the list.
        data.tasks.addTask(task(9L, 42));
        assertFalse(stored.isValid());
        assertEquals(2, history.size());
        assertEquals(Long.valueOf(9L), history.get(0).getId());

        // removeTask and clearAll show at once, with no await.
        data.tasks.removeTask(8L);
        assertNull(data.tasks.getTaskFrom(8L));
        data.tasks.clearAll();
        assertEquals(0, history.size());
    }

    @Test
    public void insertingAnExistingPrimaryKeyRollsTheWholeTransactionBack() throws Exception {
        // Fetched straight from the API with execute, outside the fetcher. 100 is accepted as a
        // limit, while DataFetcherTest shows that 101 is refused.
        List<ApiCategory> served = data.api.getCategories(null, 100, 0).execute().body().getItems();
        Throwable[] error = {null};
        boolean[] done = {false};
        data.categories.saveFromApi(served.subList(0, 1), () -> done[0] = true, null);
        await(() -> done[0]);
        // A hand-inserted category takes local id 3. The next two served categories are expected
        // to need ids 2 and 3, so the save collides on id 3.
        Category taken = new Category();
        taken.setId(3);
        taken.setTitle("Taken");
        data.realm.beginTransaction();
        data.realm.insert(taken);
        data.realm.commitTransaction();
        RealmResults<Category> stored = data.categories.getAllItems();
        int[] changes = {0};
        stored.addChangeListener(results -> changes[0]++);

        // The success callback would reset done to false, so done still being true shows it never
        // ran.
        data.categories.saveFromApi(served.subList(1, 3), () -> done[0] = false, e -> error[0] = e);
        await(() -> error[0] != null);

        assertTrue(done[0]);
        // Only the first saved category and the hand-inserted one remain; id 2 was undone along
        // with the failed insert, and no change reached the listener.
        assertEquals(2, stored.size());
        assertNull(data.categories.findById(2));
        assertNull(data.categories.findByCategoryId(served.get(1).getId()));
        assertEquals(0, changes[0]);
    }

    /**
     * Builds an unmanaged Task for the repository with id, image, type and action only; status and
     * date are left unset.
     */
    private static Task task(long id, int imageId) {
        Task task = new Task();
        task.setId(id);
        task.setImageId(imageId);
        task.setType(ImageItemType.Type.ADAPTED);
        task.setAction(ImageAction.SET);
        return task;
    }
}
