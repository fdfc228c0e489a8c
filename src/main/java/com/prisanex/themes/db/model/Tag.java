/*
 * Realm record linking a tag from the API to a category. Each Tag gets its own local primary key
 * from RealmAutoIncrement, keeps the API tag's id in tagId, and records the category it was loaded
 * for. tagId and categoryId are indexed for lookups. Callers turn a whole API response into
 * records with makeListFromApiObjects, which builds each record through makeFromApiObject.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.api.model.ApiTag;
import com.prisanex.themes.lib.RealmAutoIncrement;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.TagRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class Tag extends RealmObject implements TagRealmProxyInterface
{
  @PrimaryKey
  private int id;

  @Index
  private int tagId;

  @Index
  private int categoryId;

  @Required
  private String title;

  public Tag()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Keeps the input order, and an empty list gives an empty result. The records are created
   * unmanaged and are not written to the realm here.
   */
  public static List<Tag> makeListFromApiObjects(final Realm realm, final List<ApiTag> apiTagList, final int categoryId)
  {
    final List<Tag> tagList = new ArrayList<>();

    for (final ApiTag apiTag : apiTagList)
    {
      tagList.add(Tag.makeFromApiObject(realm, apiTag, categoryId));
    }

    return tagList;
  }

  public static Tag makeFromApiObject(final Realm realm, final ApiTag tag, final int categoryId)
  {
    final Tag tagItem = new Tag();
    tagItem.setId(tagItem.generateId(realm));
    tagItem.setTagId(tag.getId());
    tagItem.setCategoryId(categoryId);
    tagItem.setTitle(tag.getTitle());

    return tagItem;
  }

  public int getId()
  {
    return realmGet$id();
  }

  public void setId(int id)
  {
    realmSet$id(id);
  }

  public int getTagId()
  {
    return realmGet$tagId();
  }

  public void setTagId(int tagId)
  {
    realmSet$tagId(tagId);
  }

  public int getCategoryId()
  {
    return realmGet$categoryId();
  }

  public void setCategoryId(int categoryId)
  {
    realmSet$categoryId(categoryId);
  }

  public String getTitle()
  {
    return realmGet$title();
  }

  public void setTitle(String title)
  {
    realmSet$title(title);
  }

  /**
   * Called on a fresh unmanaged Tag, so getClass() is Tag itself and the id is drawn for the Tag
   * model.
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
  public int realmGet$tagId()
  {
    return tagId;
  }

  @Override
  public String realmGet$title()
  {
    return title;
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
  public void realmSet$tagId(int tagId)
  {
    this.tagId = tagId;
  }

  @Override
  public void realmSet$title(String title)
  {
    this.title = title;
  }
}
