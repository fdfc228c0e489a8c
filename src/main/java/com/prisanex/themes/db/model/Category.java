/*
 * Converts category records received from the API into Realm Category rows, one row per API
 * object. Each row keeps the API's own id next to a separately generated local primary key.
 * makeListFromApiObjects walks the input in order and hands each item to makeFromApiObject. That
 * method needs the open Realm only to get the local id.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.api.model.ApiCategory;
import com.prisanex.themes.lib.RealmAutoIncrement;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.List;

public class Category extends RealmObject {

    /**
     * Local key from RealmAutoIncrement, separate from the API id held in categoryId.
     */
    @PrimaryKey
    private int id;

    /**
     * The API's category id, indexed so queries by it stay fast.
     */
    @Index
    private int categoryId;

    @Required
    private String title;

    private int countNew;

    public Category() {
    }

    /**
     * The result keeps the input's order and size, and an empty input gives an empty list; the
     * objects are created unmanaged.
     */
    public static List<Category> makeListFromApiObjects(Realm realm, List<ApiCategory> apiCategoryList) {
        List<Category> list = new ArrayList<>();
        for (ApiCategory apiCategory : apiCategoryList) {
            list.add(makeFromApiObject(realm, apiCategory));
        }
        return list;
    }

    private static Category makeFromApiObject(Realm realm, ApiCategory apiCategory) {
        Category category = new Category();
        category.setId(category.generateId(realm));
        category.setCategoryId(apiCategory.getId());
        category.setTitle(apiCategory.getTitle());
        category.setCountNew(apiCategory.getCountNew());
        return category;
    }

    // region Getters & Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCountNew() {
        return countNew;
    }

    public void setCountNew(int countNew) {
        this.countNew = countNew;
    }

    // endregion

    // region Primary key generate
    private int generateId(Realm realm) {
        return RealmAutoIncrement.getNextIdFromModel(realm, getClass());
    }
    // endregion

}
