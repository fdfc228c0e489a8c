package com.prisanex.themes.lib.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.db.model.Category;
import com.prisanex.themes.db.model.FeedType;
import com.prisanex.themes.db.repository.CategoryRepository;

/**
 * The key of a feed (category id, sort, search query) and the pager state over it (image count
 * and position). Category ids -1..-4 stand for All, Favorites, History and Search.
 */
public class DetailIntent implements Parcelable {

    public int categoryId;
    public ApiSort sort;
    public String query;
    /**
     * The public constructor does not set these; they start at 0.
     */
    public long count;
    public int position;

    public DetailIntent(int categoryId, ApiSort sort, String query) {
        this.categoryId = categoryId;
        this.sort = sort;
        this.query = query;
    }

    /**
     * Reads in the order writeToParcel writes; the two must change together.
     */
    protected DetailIntent(Parcel in) {
        categoryId = in.readInt();
        String sortName = in.readString();
        // A name with no ApiSort constant throws IllegalArgumentException.
        sort = sortName == null ? null : ApiSort.valueOf(sortName);
        query = in.readString();
        count = in.readLong();
        position = in.readInt();
    }

    /**
     * Favorites and search results are feeds of their own; every other id is a category feed.
     */
    public FeedType getFeedType() {
        // Every id but favorites and search, All included, gives CATEGORY.
        switch (categoryId) {
            case ApiService.CATEGORY_ID_FAVORITES:
                return FeedType.FAVORITES;
            case ApiService.CATEGORY_ID_SEARCH:
                return FeedType.SEARCH_RESULTS;
            default:
                return FeedType.CATEGORY;
        }
    }

    /**
     * The feed's title for analytics; null when the category is not stored.
     */
    public String getCategoryTitle(Context context, CategoryRepository repository) {
        switch (getFeedType()) {
            case FAVORITES:
                return context.getString(R.string.navigation_item_favorites);
            case SEARCH_RESULTS:
                return context.getString(R.string.search_title);
            default:
                // A stored category's title wins, even for the All id.
                Category category = repository.findByCategoryId(categoryId);
                if (category != null) {
                    return category.getTitle();
                }
                // Only All has a fixed title; any other unstored id gives null.
                return categoryId == ApiService.CATEGORY_ID_ALL ? context.getString(R.string.navigation_item_all) : null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        // Written by name, so reordering ApiSort constants keeps parcels readable, but renaming
        // one breaks them.
        dest.writeString(sort == null ? null : sort.name());
        dest.writeString(query);
        dest.writeLong(count);
        dest.writeInt(position);
    }

    public static final Creator<DetailIntent> CREATOR = new Creator<DetailIntent>() {
        @Override
        public DetailIntent createFromParcel(Parcel in) {
            return new DetailIntent(in);
        }

        @Override
        public DetailIntent[] newArray(int size) {
            return new DetailIntent[size];
        }
    };
}
