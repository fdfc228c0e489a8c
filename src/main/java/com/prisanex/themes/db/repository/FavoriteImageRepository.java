/*
 * Keeps the user's favorites as FavoriteImage rows alongside Image rows in Realm. Adding and
 * removing first take a detached copy of the given image on the caller's thread. They then hand
 * that copy to an async transaction, because managed objects cannot cross threads. getIds and
 * isFavorite read synchronously.
 */
package com.prisanex.themes.db.repository;

import com.prisanex.themes.db.model.FavoriteImage;
import com.prisanex.themes.db.model.Image;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class FavoriteImageRepository extends BaseRepository<FavoriteImage> {

  @Inject public FavoriteImageRepository(Realm realm) {
    super(realm, FavoriteImage.class);
  }

  public List<Integer> getIds() {
    // Newest first by createdAt, so the returned ids keep that order.
    final RealmResults<FavoriteImage> favoriteImages =
        getQuery().sort("createdAt", Sort.DESCENDING).findAll();

    final List<Integer> favoriteImagesId = new ArrayList<>(favoriteImages.size());
    for (FavoriteImage favoriteImage : favoriteImages) {
      favoriteImagesId.add(favoriteImage.getId());
    }

    return favoriteImagesId;
  }

  public void addToFavorites(Image image, Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    final Image copiedImage = getRealm().copyFromRealm(image);
    // If the copy is null, nothing is written and neither callback fires.
    if (copiedImage != null) {
      getRealm().executeTransactionAsync(realm -> {
        realm.insertOrUpdate(new FavoriteImage(copiedImage));
      }, onSuccess, onError);
    }
  }

  public void removeFromFavorites(Image image, Realm.Transaction.OnSuccess onSuccess,
      Realm.Transaction.OnError onError) {
    final Image copiedImage = getRealm().copyFromRealm(image);
    if (copiedImage != null) {
      getRealm().executeTransactionAsync(realm -> {
        // Both deletes go through repositories bound to the transaction realm. The image row is
        // removed first, then the favorite row found by the same image id.
        new ImageRepository(realm).deleteImage(copiedImage);
        final FavoriteImage favImage =
            new FavoriteImageRepository(realm).findById(copiedImage.getImageId());

        if (favImage != null) {
          favImage.deleteFromRealm();
        }
      }, onSuccess, onError);
    }
  }

  public boolean isFavorite(Image image) {
    // Matches the favorite's id field against the image's imageId.
    return findById(image.getImageId()) != null;
  }
}
