/*
 * Stores tags grouped by category id. Reads filter by category and sort by id. saveFromApi writes
 * the converted tags and the category's total count in one async transaction, and clearFeed
 * deletes one category's tags.
 */
package com.prisanex.themes.db.repository;

import com.prisanex.themes.api.model.ApiTag;
import com.prisanex.themes.db.model.Tag;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import javax.inject.Inject;

public final class TagRepository extends BaseRepository<Tag> {

  @Inject public TagRepository(Realm realm) {
    super(realm, Tag.class);
  }

  public long getCount(int categoryId) {
    return queryByCategory(categoryId).count();
  }

  public RealmResults<Tag> getItems(int categoryId) {
    return queryByCategory(categoryId).sort("id", Sort.ASCENDING).findAll();
  }

  public void saveFromApi(List<ApiTag> apiTags, int totalCount, int categoryId,
      Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      final List<Tag> tags = Tag.makeListFromApiObjects(realm, apiTags, categoryId);

      // Tags are added with insert rather than insertOrUpdate, which the image save uses.
      realm.insert(tags);
      // The counter is saved in the same transaction, so tags and total commit together.
      new TagCounterRepository(realm).saveCounter(totalCount, categoryId);
    }, onSuccess, onError);
  }

  public void clearFeed(int categoryId,
      Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      // getItems relies on getRealm, so the repository is rebuilt on the transaction realm for the
      // delete to run inside this transaction.
      new TagRepository(realm).getItems(categoryId).deleteAllFromRealm();
    }, onSuccess, onError);
  }

  private RealmQuery<Tag> queryByCategory(int categoryId) {
    return getQuery().equalTo("categoryId", categoryId);
  }
}
