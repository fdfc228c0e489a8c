/*
 * Realm row holding a total image count supplied by the caller for one feed. make fills it from a
 * DetailIntent the same way Image does: the category id for a category feed or the query for
 * search results. Unlike Image, it records no sort. Primary keys come from RealmAutoIncrement,
 * independent of the feed values.
 */
package com.prisanex.themes.db.model;

import android.support.annotation.Nullable;

import com.prisanex.themes.lib.RealmAutoIncrement;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ImageCounter extends RealmObject {

    @PrimaryKey
    private int id;

    private int totalCount;

    /**
     * Holds FeedType.name(); getFeedType reads it back with valueOf, so it must hold a valid
     * constant name, not null.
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

    @Index
    private String query;

    public ImageCounter() {

    }

    /**
     * The total is stored as given, with no range check. For FAVORITES neither feedCategory nor
     * query is set, so both stay null and the row is identified by feedType alone.
     */
    public static ImageCounter make(final Realm realm, final int totalCount, final DetailIntent detailIntent) {
        final ImageCounter imageCounter = new ImageCounter();
        imageCounter.setId(imageCounter.generateId(realm));
        imageCounter.setTotalCount(totalCount);
        final FeedType feedType = detailIntent.getFeedType();
        imageCounter.setFeedType(feedType);
        switch (feedType) {
            case CATEGORY:
                imageCounter.setFeedCategory(detailIntent.categoryId);
                break;
            case SEARCH_RESULTS:
                imageCounter.setQuery(detailIntent.query);
                break;
            default:
                break;
        }
        return imageCounter;
    }

    // region Getters & Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public FeedType getFeedType() {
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
