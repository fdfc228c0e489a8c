/*
 * Offers the shared base operations on ImageVariation rows and adds nothing of its own.
 */
package com.prisanex.themes.db.repository;

import com.prisanex.themes.db.model.ImageVariation;

import io.realm.Realm;

import javax.inject.Inject;

public final class ImageVariationRepository extends BaseRepository<ImageVariation> {

  @Inject public ImageVariationRepository(Realm realm) {
    super(realm, ImageVariation.class);
  }
}
