/*
 * Generic Realm access for one model class. Subclasses pass their class to the constructor, and
 * every query they build goes through getQuery, which reaches the database via getRealm.
 */
package com.prisanex.themes.db.repository;

import android.support.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Base repository
 *
 */

public class BaseRepository<T extends RealmObject> {

  private Realm realm;
  private Class<T> modelClass;

  public BaseRepository(Realm realm, Class<T> modelClass) {
    this.realm = realm;
    this.modelClass = modelClass;
  }

    /**
     * Returns false for null, or for an object that was deleted or whose realm is closed.
     */
    public static <E extends RealmObject> boolean isValidObject(E object) {
        return object != null && object.isValid();
    }

    /**
     * Same test as isValidObject, applied to a whole result list.
     */
    public static <E extends RealmObject> boolean isValidList(RealmResults<E> list) {
        return list != null && list.isValid();
    }

  public Realm getRealm() {
    // A missing or closed instance is swapped for the default one, so the stored realm can change
    // between calls.
    if (realm == null || realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    return realm;
  }

  public void clear() {
    getRealm().delete(modelClass);
  }

  @Nullable public T findById(int id) {
    return getQuery().equalTo("id", id).findFirst();
  }

  public long getCount() {
    return getQuery().count();
  }

  public RealmQuery<T> getQuery() {
    return getRealm().where(modelClass);
  }

  public RealmResults<T> getAllItems() {
    // Items come back ordered by id, lowest first.
    return getQuery().sort("id", Sort.ASCENDING).findAll();
  }
}
