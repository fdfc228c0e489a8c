/*
 * Marks an image as a favorite, using its API image id as the primary key and storing when it was
 * marked. Because the key is the image id, Realm can hold at most one favorite row per image.
 */
package com.prisanex.themes.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class FavoriteImage extends RealmObject {

    @PrimaryKey
    private int id;

    @Required
    private Date createdAt;

    public FavoriteImage() {

    }

    public FavoriteImage(int id) {
        // The timestamp defaults to the moment of construction.
        this(id, new Date());
    }

    public FavoriteImage(int id, Date createdAt) {
        setId(id);
        setCreatedAt(createdAt);
    }

    public FavoriteImage(Image image) {
        this(image.getImageId());
    }

    // region Getters & Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    // endregion
}
