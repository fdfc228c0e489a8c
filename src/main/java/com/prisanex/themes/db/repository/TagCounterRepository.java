/*
 * Keeps one TagCounter row per category with its total tag count. Unlike ImageCounterRepository,
 * saveCounter takes no realm and works through getRealm. save and TagRepository therefore each
 * build an instance on the transaction realm before calling it.
 */
package com.prisanex.themes.db.repository;

import com.prisanex.themes.db.model.TagCounter;

import io.realm.Realm;
import io.realm.RealmQuery;

import javax.inject.Inject;

/**
 * Stores the total number of tags for each category.
 */

public final class TagCounterRepository extends BaseRepository<TagCounter> {

  @Inject public TagCounterRepository(Realm realm) {
    super(realm, TagCounter.class);
  }

  public int getItemTotalCount(int categoryId) {
    final TagCounter tagCounter = queryByCategory(categoryId).findFirst();
    // A category with no stored row reads as 0.
    return tagCounter != null ? tagCounter.getTotalCount() : 0;
  }

  public void save(int totalCount, int categoryId,
      Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      // A repository wrapping the background realm makes saveCounter's query and writes use the
      // transaction's instance.
      new TagCounterRepository(realm).saveCounter(totalCount, categoryId);
    }, onSuccess, onError);
  }

  /**
   * Runs on getRealm, so it must be called while that realm is in a write transaction.
   */
  void saveCounter(int totalCount, int categoryId) {
    final TagCounter tagCounter = queryByCategory(categoryId).findFirst();
    // An existing row is copied, given the new total and written back; otherwise a new row built
    // by TagCounter.make is inserted.
    if (tagCounter != null) {
      updateCounter(tagCounter, totalCount);
    } else {
      insertCounter(getRealm(), totalCount, categoryId);
    }
  }

  private void insertCounter(Realm realm, int totalCount, int categoryId) {
    getRealm().insert(TagCounter.make(realm, totalCount, categoryId));
  }

  private void updateCounter(TagCounter tagCounter, int totalCount) {
    final TagCounter copiedCounter = getRealm().copyFromRealm(tagCounter);
    if (copiedCounter != null) {
      copiedCounter.setTotalCount(totalCount);
      getRealm().insertOrUpdate(copiedCounter);
    }
  }

  private RealmQuery<TagCounter> queryByCategory(int categoryId) {
    return getQuery().equalTo("categoryId", categoryId);
  }
}
