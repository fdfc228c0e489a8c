/*
 * Realm record of one image job: which image, what action, which variation type and size, where to
 * fetch it and its small preview, its byte size, a status and a day stamp. The main constructor
 * fills everything except id and date from an Image, an ImageAction and an ImageItemType. It
 * throws if either needed variation URL is absent. Enum values are stored as ordinals and the size
 * as two ints; the getters rebuild the enum constants and an ApiResolution from them.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;

import io.realm.RealmObject;
import io.realm.TaskRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Task extends RealmObject implements TaskRealmProxyInterface, Serializable
{
  /**
   * Names of the stored fields, for use in Realm queries and sorts. They must match the field
   * names declared below.
   */
  public static final String TITLE_FIELD_ID = "id";
  public static final String TITLE_FIELD_IMAGE_Id = "imageId";
  public static final String TITLE_FIELD_TASK_URL = "taskUrl";
  public static final String TITLE_FIELD_TASK_PREVIEW_URL = "taskPreviewUrl";
  public static final String TITLE_FIELD_STATUS = "status";
  public static final String TITLE_FIELD_DATE = "date";
  public static final String TITLE_FIELD_SIZE = "bytesTotal";
  public static final String TITLE_FIELD_ACTION = "action";
  public static final String TITLE_FIELD_TYPE = "type";
  public static final String TITLE_FIELD_WIDTH = "width";
  public static final String TITLE_FIELD_HEIGHT = "height";
  /**
   * Values for status; a task built by the main constructor starts at STATUS_NEW.
   */
  public static final int STATUS_NEW = 0;
  public static final int STATUS_CANCELED = 1;
  public static final int STATUS_FAILED = 2;
  public static final int STATUS_COMPLETE = 3;

  /**
   * This is a boxed Long, so a task built by either constructor has a null id until a caller sets
   * one.
   */
  @PrimaryKey
  private Long id;

  private int imageId;
  private String taskUrl;
  private String taskPreviewUrl;
  private int status;
  /**
   * Kept as a formatted string rather than a Date. setDate(Date, Locale) writes it as a day-only
   * string.
   */
  private String date;
  private long bytesTotal;
  private int action;
  private int type;
  private int width;
  private int height;

  public Task()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Leaves id and date unset. One variation URL is looked up for the item's type and another for
   * the small preview variation. If either lookup returns null, a RuntimeException is thrown, so
   * no task is returned for an image lacking that variation.
   */
  public Task(final Image image, final ImageAction action, final ImageItemType type)
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    this.setImageId(image.getImageId());
    this.setAction(action);
    this.setType(type.getType());
    this.setWidth(type.getResolution().getWidth());
    this.setHeight(type.getResolution().getHeight());
    this.setStatus(STATUS_NEW);
    this.setBytesTotal(type.getSize());

    final String taskUrl = ImageVariation.getItemImageVariationUrl(image, type.getType());

    if (taskUrl == null)
    {
      throw new RuntimeException("Task image variation not found");
    }

    this.setTaskUrl(taskUrl);

    final String taskPreviewUrl = ImageVariation.getItemImageVariationUrl(image, ApiImageVariationName.PREVIEW_SMALL.getName());

    if (taskPreviewUrl == null)
    {
      throw new RuntimeException("Task image variation not found");
    }

    this.setTaskPreviewUrl(taskPreviewUrl);
  }

  public Long getId()
  {
    return realmGet$id();
  }

  public void setId(Long id)
  {
    realmSet$id(id);
  }

  public int getImageId()
  {
    return realmGet$imageId();
  }

  public void setImageId(int imageId)
  {
    realmSet$imageId(imageId);
  }

  public String getTaskUrl()
  {
    return realmGet$taskUrl();
  }

  public void setTaskUrl(String taskUrl)
  {
    realmSet$taskUrl(taskUrl);
  }

  public String getTaskPreviewUrl()
  {
    return realmGet$taskPreviewUrl();
  }

  public void setTaskPreviewUrl(String taskPreviewUrl)
  {
    realmSet$taskPreviewUrl(taskPreviewUrl);
  }

  public int getStatus()
  {
    return realmGet$status();
  }

  public void setStatus(int status)
  {
    realmSet$status(status);
  }

  public String getDate()
  {
    return realmGet$date();
  }

  public void setDate(String date)
  {
    realmSet$date(date);
  }

  /**
   * Stores only the day, as a four-digit year, month and day joined by hyphens. The date is
   * formatted in the JVM's default time zone, and the time of day is dropped.
   */
  public void setDate(final Date date, final Locale locale)
  {
    final SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
    this.setDate(sourceFormat.format(date));
  }

  public void setBytesTotal(final long bytesTotal)
  {
    realmSet$bytesTotal(bytesTotal);
  }

  public long getBytesTotal()
  {
    return realmGet$bytesTotal();
  }

  /**
   * Decodes the stored ordinal, so reordering or inserting ImageAction constants changes what
   * existing rows mean. A stored value outside the range throws ArrayIndexOutOfBoundsException.
   */
  public ImageAction getAction()
  {
    return ImageAction.values()[realmGet$action()];
  }

  public void setAction(final ImageAction action)
  {
    realmSet$action(action.ordinal());
  }

  /**
   * Uses the same ordinal decoding as getAction, against ImageItemType.Type.
   */
  public ImageItemType.Type getType()
  {
    return ImageItemType.Type.values()[realmGet$type()];
  }

  public void setType(final ImageItemType.Type type)
  {
    realmSet$type(type.ordinal());
  }

  public int getWidth()
  {
    return realmGet$width();
  }

  public void setWidth(final int width)
  {
    realmSet$width(width);
  }

  public int getHeight()
  {
    return realmGet$height();
  }

  public void setHeight(final int height)
  {
    realmSet$height(height);
  }

  /**
   * Builds a new ApiResolution from the stored width and height on each call. setResolution splits
   * one back into the two fields.
   */
  public ApiResolution getResolution()
  {
    return new ApiResolution(realmGet$width(), realmGet$height());
  }

  public void setResolution(final ApiResolution resolution)
  {
    realmSet$width(resolution.getWidth());
    realmSet$height(resolution.getHeight());
  }

  /**
   * The getters and setters above go through these raw accessors. A managed Realm proxy overrides
   * them to read and write the stored row.
   */
  @Override
  public int realmGet$action()
  {
    return action;
  }

  @Override
  public long realmGet$bytesTotal()
  {
    return bytesTotal;
  }

  @Override
  public String realmGet$date()
  {
    return date;
  }

  @Override
  public int realmGet$height()
  {
    return height;
  }

  @Override
  public Long realmGet$id()
  {
    return id;
  }

  @Override
  public int realmGet$imageId()
  {
    return imageId;
  }

  @Override
  public int realmGet$status()
  {
    return status;
  }

  @Override
  public String realmGet$taskPreviewUrl()
  {
    return taskPreviewUrl;
  }

  @Override
  public String realmGet$taskUrl()
  {
    return taskUrl;
  }

  @Override
  public int realmGet$type()
  {
    return type;
  }

  @Override
  public int realmGet$width()
  {
    return width;
  }

  @Override
  public void realmSet$action(int action)
  {
    this.action = action;
  }

  @Override
  public void realmSet$bytesTotal(long bytesTotal)
  {
    this.bytesTotal = bytesTotal;
  }

  @Override
  public void realmSet$date(String date)
  {
    this.date = date;
  }

  @Override
  public void realmSet$height(int height)
  {
    this.height = height;
  }

  @Override
  public void realmSet$id(Long id)
  {
    this.id = id;
  }

  @Override
  public void realmSet$imageId(int imageId)
  {
    this.imageId = imageId;
  }

  @Override
  public void realmSet$status(int status)
  {
    this.status = status;
  }

  @Override
  public void realmSet$taskPreviewUrl(String taskPreviewUrl)
  {
    this.taskPreviewUrl = taskPreviewUrl;
  }

  @Override
  public void realmSet$taskUrl(String taskUrl)
  {
    this.taskUrl = taskUrl;
  }

  @Override
  public void realmSet$type(int type)
  {
    this.type = type;
  }

  @Override
  public void realmSet$width(int width)
  {
    this.width = width;
  }
}
