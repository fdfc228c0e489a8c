/*
 * Stores Task rows with synchronous transactions on the repository's own realm, so each write
 * blocks the calling thread until it commits. getTasks is the one query that runs asynchronously.
 */
package com.prisanex.themes.db.repository;

import android.support.annotation.Nullable;

import com.prisanex.themes.db.model.Task;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import javax.inject.Inject;

public final class TasksRepository extends BaseRepository<Task> {

  @Inject public TasksRepository(Realm realm) {
    super(realm, Task.class);
  }

  public void addTask(Task task) {
    // Within one transaction, the first stored task with the same image id and type ordinal is
    // deleted, then the given task is written.
    getRealm().beginTransaction();
    Task addedTask =
        getQuery().equalTo("imageId", task.getImageId()).equalTo("type", task.getType().ordinal())
            .findFirst();
    if (addedTask != null) {
      addedTask.deleteFromRealm();
    }
    getRealm().insertOrUpdate(task);
    getRealm().commitTransaction();
  }

  /** Find task by id */
  @Nullable public Task getTaskFrom(Long taskId) {
    return getQuery().equalTo("id", taskId).findFirst();
  }

  /** Update task attributes */
  public void updateTask(Task task) {
    getRealm().beginTransaction();
    getRealm().insertOrUpdate(task);
    getRealm().commitTransaction();
  }

  /** Remove task from db */
  public void removeTask(Long taskId) {
    getRealm().beginTransaction();
    final Task addedTask = getQuery().equalTo("id", taskId).findFirst();
    if (addedTask != null) {
      addedTask.deleteFromRealm();
    }
    getRealm().commitTransaction();
  }

  /** Get RealmResult of tasks */
  public RealmResults<Task> getTasks() {
    // Returns at once with results that fill in later on this realm's thread. Descending order
    // puts the highest id first.
    return getQuery().findAllSortedAsync("id", Sort.DESCENDING);
  }

  /** Clear entire Task table*/
  public void clearAll() {
    getRealm().beginTransaction();
    getQuery().findAll().deleteAllFromRealm();
    getRealm().commitTransaction();
  }
}
