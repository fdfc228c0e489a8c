/*
 * Keeps one ImageCounter row per feed, holding the total image count saved for that feed. A feed
 * is selected by feed type plus its category or search text. save wraps saveCounter in an async
 * transaction. saveCounter is package-visible so ImageRepository can call it inside its own
 * transaction, and it therefore takes the realm as a parameter instead of using getRealm.
 */
package com.prisanex.themes.db.repository;

import com.prisanex.themes.db.model.FeedType;
import com.prisanex.themes.db.model.ImageCounter;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.Realm;
import io.realm.RealmQuery;

import javax.inject.Inject;

/**
 * Stores the total number of images for each feed.
 */

public final class ImageCounterRepository extends BaseRepository<ImageCounter> {

  @Inject public ImageCounterRepository(Realm realm) {
    super(realm, ImageCounter.class);
  }

  public int getItemTotalCount(DetailIntent detailIntent) {
    final ImageCounter imageCounter = createQuery(getRealm(), detailIntent).findFirst();
    // A feed with no saved row reads as 0.
    return imageCounter != null ? imageCounter.getTotalCount() : 0;
  }

  public void save(int totalCount, DetailIntent detailIntent,
      Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      saveCounter(realm, totalCount, detailIntent);
    }, onSuccess, onError);
  }

  void saveCounter(Realm realm, int totalCount, DetailIntent detailIntent) {
    final ImageCounter imageCounter = createQuery(realm, detailIntent).findFirst();
    // An existing row for the feed is updated; otherwise a new row is built and inserted.
    if (imageCounter != null) {
      updateCounter(realm, imageCounter, totalCount);
    } else {
      insertCounter(realm, totalCount, detailIntent);
    }
  }

  private void insertCounter(Realm realm, int totalCount, DetailIntent detailIntent) {
    realm.insert(ImageCounter.make(realm, totalCount, detailIntent));
  }

  private void updateCounter(Realm realm, ImageCounter imageCounter, int totalCount) {
    // The row is copied out of the realm, its total is changed on the copy, and the copy is
    // written back with insertOrUpdate.
    final ImageCounter copiedCounter = realm.copyFromRealm(imageCounter);
    if (copiedCounter != null) {
      copiedCounter.setTotalCount(totalCount);
      realm.insertOrUpdate(copiedCounter);
    }
  }

  private RealmQuery<ImageCounter> createQuery(Realm realm, DetailIntent intent) {
    final FeedType feedType = intent.getFeedType();

    RealmQuery<ImageCounter> query =
        realm.where(ImageCounter.class).equalTo("feedType", feedType.name());

    // Other feed types match on feed type alone. A search intent with a null query adds no filter,
    // so it matches the first search-results row whatever its query.
    switch (feedType) {
      case CATEGORY:
        query.equalTo("feedCategory", intent.categoryId);
        break;

      case SEARCH_RESULTS:
        if (intent.query != null) {
          query.equalTo("query", intent.query);
        }
        break;
    }

    return query;
  }
}
