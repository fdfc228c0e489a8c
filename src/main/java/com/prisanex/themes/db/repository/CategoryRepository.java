/*
 * Persists categories in Realm. Writes run as async transactions on a background realm that is
 * passed into each lambda: the All entry, API saves, the new-count decrement and the wipe. Lookups
 * run synchronously on the repository's own instance. Callers learn the outcome of a write only
 * through the OnSuccess and OnError callbacks that a method accepts.
 */
package com.prisanex.themes.db.repository;

import android.content.Context;
import android.support.annotation.Nullable;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiCategory;
import com.prisanex.themes.db.model.Category;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

public final class CategoryRepository extends BaseRepository<Category> {

    @Inject public CategoryRepository(Realm realm) {
        super(realm, Category.class);
    }

    /** Find category by its category id */
    @Nullable public Category findByCategoryId(int categoryId) {
        return getQuery().equalTo("categoryId", categoryId).findFirst();
    }

    /** Add the "All" category entry, stored with category id and id -1 */
    public void addAllCategory(Context context, Realm.Transaction.OnSuccess onSuccess) {
        // The context is captured and read inside the background transaction only to get the
        // localized title.
        getRealm().executeTransactionAsync(realm -> {
            Category newCategory = new Category();
            newCategory.setCategoryId(ApiService.CATEGORY_ID_ALL);
            newCategory.setTitle(context.getString(R.string.navigation_item_all));
            // The fixed id -1 marks this entry, so findById(-1) returns it once the transaction
            // has committed.
            newCategory.setId(-1);
            realm.insertOrUpdate(newCategory);
        }, onSuccess);
    }

    /** Save list of categories that were received from API */
    public void saveFromApi(List<ApiCategory> apiCategories,
        Realm.Transaction.OnSuccess onSuccess,
        Realm.Transaction.OnError onError) {
        getRealm().executeTransactionAsync(realm -> {
            // The converter receives the background realm, so any lookups it makes run inside this
            // transaction.
            realm.insert(Category.makeListFromApiObjects(realm, apiCategories));
        }, onSuccess, onError);
    }

    /** Decrement counter of new images for a specified category */
    public void decrementItem(int categoryId) {
        // No callbacks are passed, so callers are not told when the decrement lands or whether it
        // failed.
        getRealm().executeTransactionAsync(realm -> {
            // The lookup uses the transaction's realm, because objects from the repository's own
            // instance cannot be used on the background thread.
            final Category category = realm.where(Category.class)
                .equalTo("categoryId", categoryId).findFirst();
            // The count stops at zero: 3 becomes 2, 0 stays 0, and a category id with no row is
            // ignored.
            if (category != null && category.getCountNew() != 0) {
                category.setCountNew(category.getCountNew() - 1);
                realm.insertOrUpdate(category);
            }
        });
    }

    /** Clear entire Category table*/
    public void clearAll(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        getRealm().executeTransactionAsync(realm -> {
            realm.where(Category.class).findAll().deleteAllFromRealm();
        }, onSuccess, onError);
    }
}
