/*
 * Realm record of one saved search, holding an integer primary key, the search text and a long
 * date value. The string constants carry the stored field names, so queries and sorts can refer to
 * them by constant.
 */
package com.prisanex.themes.db.model;

import io.realm.RealmObject;
import io.realm.SearchQueryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchQuery extends RealmObject implements SearchQueryRealmProxyInterface, Serializable
{
  public static final String TITLE_FIELD_ID = "id";
  public static final String TITLE_FIELD_NAME = "title";
  public static final String DATE_FIELD_NAME = "date";

  @PrimaryKey
  private int id;
  private String title;
  private long date;

  /**
   * When Realm builds this as a managed proxy, injecting the object context binds it to its
   * database row. A plain new SearchQuery() skips this and stays unmanaged.
   */
  public SearchQuery()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Getters and setters go through the realmGet$/realmSet$ accessors. A managed Realm proxy
   * overrides those accessors, so reads and writes reach the stored row instead of the plain
   * fields.
   */
  public int getId()
  {
    return realmGet$id();
  }

  public void setId(int id)
  {
    realmSet$id(id);
  }

  public String getTitle()
  {
    return realmGet$title();
  }

  public void setTitle(String title)
  {
    realmSet$title(title);
  }

  public long getDate()
  {
    return realmGet$date();
  }

  public void setDate(long date)
  {
    realmSet$date(date);
  }

  @Override
  public long realmGet$date()
  {
    return date;
  }

  @Override
  public int realmGet$id()
  {
    return id;
  }

  @Override
  public String realmGet$title()
  {
    return title;
  }

  @Override
  public void realmSet$date(long date)
  {
    this.date = date;
  }

  @Override
  public void realmSet$id(int id)
  {
    this.id = id;
  }

  @Override
  public void realmSet$title(String title)
  {
    this.title = title;
  }
}
