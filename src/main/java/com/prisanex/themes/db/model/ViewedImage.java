/*
 * Realm record marking that an image was viewed, and when. The primary key is the image id itself,
 * so there is at most one row per image. The convenience constructors chain down to the (int,
 * Date) one.
 */
package com.prisanex.themes.db.model;

import io.realm.RealmObject;
import io.realm.ViewedImageRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ViewedImage extends RealmObject implements ViewedImageRealmProxyInterface
{
  @PrimaryKey
  private int id;

  @Required
  private Date createdAt;

  public ViewedImage()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public ViewedImage(final int imageId, final Date createdAt)
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    this.setId(imageId);
    this.setCreatedAt(createdAt);
  }

  /**
   * Stamps the view with the current time at construction.
   */
  public ViewedImage(final int imageId)
  {
    this(imageId, new Date());

    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Takes the id from image.getImageId() and passes it through the int constructor, so the view is
   * stamped with the current time.
   */
  public ViewedImage(final Image image)
  {
    this(image.getImageId());

    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getId()
  {
    return realmGet$id();
  }

  public void setId(int id)
  {
    realmSet$id(id);
  }

  public Date getCreatedAt()
  {
    return realmGet$createdAt();
  }

  public void setCreatedAt(Date createdAt)
  {
    realmSet$createdAt(createdAt);
  }

  @Override
  public Date realmGet$createdAt()
  {
    return createdAt;
  }

  @Override
  public int realmGet$id()
  {
    return id;
  }

  @Override
  public void realmSet$createdAt(Date createdAt)
  {
    this.createdAt = createdAt;
  }

  @Override
  public void realmSet$id(int id)
  {
    this.id = id;
  }
}
