/*
 * Realm record storing a total tag count for one category. It is keyed by a local auto-increment
 * id, with categoryId indexed for lookup. make builds an unmanaged instance with a freshly
 * generated id.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.lib.RealmAutoIncrement;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.TagCounterRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class TagCounter extends RealmObject implements TagCounterRealmProxyInterface
{
  @PrimaryKey
  private int id;

  /**
   * The count is supplied by the caller at creation. Nothing here derives it from stored Tag rows
   * or updates it.
   */
  private int totalCount;

  @Index
  private int categoryId;

  public TagCounter()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * The realm is used only to read the next id. The counter is returned unmanaged and is not
   * written to the realm here.
   */
  public static TagCounter make(final Realm realm, final int totalCount, final int categoryId)
  {
    final TagCounter tagCounter = new TagCounter();
    tagCounter.setId(tagCounter.generateId(realm));
    tagCounter.setTotalCount(totalCount);
    tagCounter.setCategoryId(categoryId);

    return tagCounter;
  }

  public int getId()
  {
    return realmGet$id();
  }

  public void setId(int id)
  {
    realmSet$id(id);
  }

  public int getTotalCount()
  {
    return realmGet$totalCount();
  }

  public void setTotalCount(int totalCount)
  {
    realmSet$totalCount(totalCount);
  }

  public int getCategoryId()
  {
    return realmGet$categoryId();
  }

  public void setCategoryId(int categoryId)
  {
    realmSet$categoryId(categoryId);
  }

  /**
   * Uses this.getClass(), so on the unmanaged instance built by make the id is drawn for the
   * TagCounter model.
   */
  private int generateId(final Realm realm)
  {
    return RealmAutoIncrement.getNextIdFromModel(realm, this.getClass());
  }

  @Override
  public int realmGet$categoryId()
  {
    return categoryId;
  }

  @Override
  public int realmGet$id()
  {
    return id;
  }

  @Override
  public int realmGet$totalCount()
  {
    return totalCount;
  }

  @Override
  public void realmSet$categoryId(int categoryId)
  {
    this.categoryId = categoryId;
  }

  @Override
  public void realmSet$id(int id)
  {
    this.id = id;
  }

  @Override
  public void realmSet$totalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }
}
