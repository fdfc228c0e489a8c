/*
 * Realm row for one image fetched from the API, tagged with the feed it was loaded for.
 * makeListFromApiObjects maps each ApiImage through makeFromApiObject, which copies the API fields
 * and builds the ImageVariation list in the same Realm. It then copies feed details from a
 * DetailIntent: the category id and sort for a category feed, the query for search results, and
 * nothing further for favorites. Enum-valued fields are stored as name strings, and their getters
 * turn them back into enums.
 */
package com.prisanex.themes.db.model;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.ApiEnumUtil;
import com.prisanex.themes.api.model.ApiImage;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.lib.RealmAutoIncrement;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Image extends RealmObject implements DisplayableItem, Serializable {

    /**
     * Local primary key from RealmAutoIncrement; the API id lives in imageId, which carries only
     * an index, so nothing here stops two rows sharing it.
     */
    @PrimaryKey
    private int id;

    @Index
    private int imageId;

    @Index
    private int categoryId;

    private String description;

    private float rating;

    private int downloads;

    private Date uploadedAt;

    private RealmList<ImageVariation> variations;

    /**
     * Holds FeedType.name(); getFeedType parses it with valueOf, so it must contain a valid
     * constant name when read.
     */
    @Index
    private String feedType;

    /**
     * Index of feed category.
     *
     * @see FeedType#CATEGORY
     */
    @Index
    private Integer feedCategory;

    /**
     * Name of sort enum.
     *
     * @see FeedType#CATEGORY
     */
    @Index
    private String sort;

    /**
     * Search text; set only for SEARCH_RESULTS and left null otherwise.
     */
    @Index
    private String query;

    public Image() {

    }

    /**
     * Keeps the input order, and empty input gives an empty list; every image shares the one
     * DetailIntent, so all results are tagged with the same feed.
     */
    public static List<Image> makeListFromApiObjects(Realm realm, List<ApiImage> apiImageList, DetailIntent detailIntent) {
        List<Image> list = new ArrayList<>();
        for (ApiImage apiImage : apiImageList) {
            list.add(makeFromApiObject(realm, apiImage, detailIntent));
        }
        return list;
    }

    public static Image makeFromApiObject(Realm realm, ApiImage apiImage, DetailIntent detailIntent) {
        Image image = new Image();
        image.setId(image.generateId(realm));
        image.setImageId(apiImage.getId());
        image.setCategoryId(apiImage.getCategoryId());
        image.setDescription(apiImage.getDescription());
        image.setRating(apiImage.getRating());
        image.setDownloads(apiImage.getDownloads());
        image.setUploadedAt(apiImage.getUploadedAt());
        image.setVariations(ImageVariation.makeListFromApiObjects(realm, apiImage.getVariations()));
        FeedType feedType = detailIntent.getFeedType();
        image.setFeedType(feedType);
        // Only the fields that belong to this feed type are filled, so a row reads null for the
        // fields of other feeds; FAVORITES sets none of them.
        switch (feedType) {
            case CATEGORY:
                image.setFeedCategory(detailIntent.categoryId);
                // setSort calls getName on its argument, so a category feed needs a non-null
                // detailIntent.sort.
                image.setSort(detailIntent.sort);
                break;
            case SEARCH_RESULTS:
                image.setQuery(detailIntent.query);
                break;
            default:
                break;
        }
        return image;
    }

    // region Getters & Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public RealmList<ImageVariation> getVariations() {
        return variations;
    }

    public void setVariations(RealmList<ImageVariation> variations) {
        this.variations = variations;
    }

    public FeedType getFeedType() {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when feedType was never set.
        return FeedType.valueOf(feedType);
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType.name();
    }

    /**
     * With condition {@code getFeedType()==FeedType.CATEGORY}.
     *
     * @return Index category of feed
     */
    public Integer getFeedCategory() {
        return feedCategory;
    }

    public void setFeedCategory(Integer feedCategory) {
        this.feedCategory = feedCategory;
    }

    /**
     * With condition {@code getFeedType()==FeedType.CATEGORY}.
     *
     * @return Sort of feed
     */
    @Nullable
    public ApiSort getSort() {
        // Converts the stored name back through ApiEnumUtil.findByName; marked nullable, since
        // sort stays null for rows of feeds other than CATEGORY.
        return ApiEnumUtil.findByName(ApiSort.class, sort);
    }

    public void setSort(ApiSort sort) {
        this.sort = sort.getName();
    }

    /**
     * With condition {@code getFeedType()==FeedType.SEARCH_RESULTS}.
     *
     * @return Index search query
     */
    @Nullable
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    // endregion

    // region Primary key generate
    private int generateId(Realm realm) {
        return RealmAutoIncrement.getNextIdFromModel(realm, getClass());
    }
    // endregion

}
