package com.prisanex.themes.db.repository;

import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ViewedImage;
import com.prisanex.themes.lib.preference.Preference;

import io.realm.Realm;

import java.util.Date;

import javax.inject.Inject;

/**
 * The server images already shown in the pager, keyed by server image id.
 */
public final class ViewedImageRepository extends BaseRepository<ViewedImage> {

  @Inject public ViewedImageRepository(Realm realm) {
    super(realm, ViewedImage.class);
  }

  /**
   * New means not viewed yet and uploaded after the previous request time, the same time the
   * server counted the categories' new images from.
   */
  public boolean isNewImage(Image image, Preference preference) {
    final Date previousRequestTime = preference.getPreviousRequestTime();
    final Date uploadedAt = image.getUploadedAt();
    // Strictly after: an image uploaded at the previous request time itself is not new. With no
    // saved time nothing is new.
    return previousRequestTime != null && uploadedAt != null && uploadedAt.after(previousRequestTime)
        && findById(image.getImageId()) == null;
  }

  public void markImageAsViewed(Image image) {
    // The id is read here because the transaction runs on another thread.
    final int imageId = image.getImageId();
    // insertOrUpdate keeps one row per id, so marking twice still leaves one row.
    getRealm().executeTransactionAsync(realm -> realm.insertOrUpdate(new ViewedImage(imageId)));
  }
}
