/*
 * Stores images per feed in Realm. A feed is described by a DetailIntent and matched in
 * createQuery on feed type, category, sort name and search text. saveFromApi converts API images
 * and writes them, together with the feed's total count, in one async transaction, so both commit
 * or fail together. Static helpers collect image ids and pick a named variation from an image's
 * nested list.
 */
package com.prisanex.themes.db.repository;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiImage;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.db.model.FeedType;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageItemType;
import com.prisanex.themes.db.model.ImageVariation;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class ImageRepository extends BaseRepository<Image> {

  @Inject public ImageRepository(Realm realm) {
    super(realm, Image.class);
  }

  /**
   * The ids keep the order of the input list.
   */
  public static List<Integer> getImageIds(List<Image> images) {
    final List<Integer> imageIds = new ArrayList<>(images.size());
    for (Image img : images) {
      imageIds.add(img.getImageId());
    }

    return imageIds;
  }

  @Nullable
  public static ImageVariation getImageVariation(Image image, String name) {
      // Returns null when the image or name is null, or when no variation has that name. The
      // search covers only this image's own variations list.
      return image != null && name != null ? image
          .getVariations()
          .where().equalTo("name", name)
          .findFirst() : null;
  }

  @Nullable
  public static ImageVariation getImageVariation(Image image, ImageItemType.Type type) {
    // Maps the item type to a variation name, then delegates to the name lookup.
    return getImageVariation(image, ImageVariation.getVariationNameByType(type));
  }

  public long getCount(DetailIntent intent) {
    return createQuery(intent).count();
  }

  public RealmResults<Image> getItems(DetailIntent intent) {
    return createQuery(intent).sort("id", Sort.ASCENDING).findAll();
  }

  public void saveFromApi(List<ApiImage> apiImages, int totalCount, DetailIntent detailIntent,
      Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      final List<Image> images = Image.makeListFromApiObjects(realm, apiImages, detailIntent);
      realm.insertOrUpdate(images);

      // The counter is written through a repository on the same realm, so the images and the count
      // commit in one transaction.
      new ImageCounterRepository(realm).saveCounter(realm, totalCount, detailIntent);
    }, onSuccess, onError);
  }

  public void clearFeed(DetailIntent detailIntent, Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    getRealm().executeTransactionAsync(realm -> {
      deleteFeed(realm, detailIntent);
    }, onSuccess, onError);
  }

  /**
   * Uses getQuery, so it must run inside a write transaction on this repository's realm, as
   * removeFromFavorites does with a repository built on its transaction realm.
   */
  void deleteImage(Image image) {
    // Only rows in the feed built from the favorites category id and date sort can match, plus the
    // image id. The same image stored under other feeds stays.
    final Image imageToDelete = createQuery(new DetailIntent(ApiService.CATEGORY_ID_FAVORITES,
                    ApiSort.DATE, null))
        .equalTo("imageId", image.getImageId())
        .findFirst();

    if (imageToDelete != null) {
      imageToDelete.deleteFromRealm();
    }
  }

  private void deleteFeed(Realm realm, DetailIntent detailIntent) {
    // getItems goes through getRealm, so a repository on the transaction realm is built for the
    // query and the delete to run inside this transaction.
    final ImageRepository imageRepository = new ImageRepository(realm);
    final RealmResults<Image> itemsToDelete = imageRepository.getItems(detailIntent);
    itemsToDelete.deleteAllFromRealm();
  }

  private RealmQuery<Image> createQuery(DetailIntent intent) {
    final FeedType feedType = intent.getFeedType();
    RealmQuery<Image> query = getQuery().equalTo("feedType", feedType.name());

    // Example: a CATEGORY intent for category 5 with a sort adds feedCategory 5 and that sort's
    // name. With a null sort, rows of any sort in category 5 match.
    switch (feedType) {
      case CATEGORY:
        query.equalTo("feedCategory", intent.categoryId);
        if (intent.sort != null) {
          query.equalTo("sort", intent.sort.getName());
        }
        break;

      // A null query leaves every search-results row matching.
      case SEARCH_RESULTS:
        if (intent.query != null) {
          query.equalTo("query", intent.query);
        }
        break;
    }

    return query;
  }
}
