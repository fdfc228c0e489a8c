/*
 * Realm row for one variant of an image: its variation name, pixel width and height, url and byte
 * size. makeListFromApiObjects turns the API's name-to-variation map into a RealmList with one row
 * per entry, taking local ids from RealmAutoIncrement; Image stores that list. Other helpers
 * translate between stored names, ApiImageVariationName and ImageItemType.Type. They look up a
 * variant of an Image through ImageRepository, but only once BaseRepository.isValidObject accepts
 * the image. The resolution is kept as two ints and rebuilt as an ApiResolution on read.
 */
package com.prisanex.themes.db.model;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.ApiEnumUtil;
import com.prisanex.themes.api.model.ApiImageVariation;
import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.RealmAutoIncrement;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Map;

public class ImageVariation extends RealmObject implements Serializable {

    @PrimaryKey
    private int id;

    /**
     * Stored as ApiImageVariationName.getName(); getVariationName resolves it back to the enum.
     */
    private String name;

    private int width;

    private int height;

    private String url;

    private long size;

    public ImageVariation() {

    }

    /**
     * Row order follows the iteration order of the Map passed in; an empty map gives an empty
     * list.
     */
    public static RealmList<ImageVariation> makeListFromApiObjects(Realm realm, Map<ApiImageVariationName, ApiImageVariation> apiVariations) {
        RealmList<ImageVariation> imageVariations = new RealmList<>();
        for (Map.Entry<ApiImageVariationName, ApiImageVariation> apiVariation : apiVariations.entrySet()) {
            imageVariations.add(ImageVariation.makeFromApiObject(realm, apiVariation.getKey(), apiVariation.getValue()));
        }
        return imageVariations;
    }

    public static ImageVariation makeFromApiObject(Realm realm, ApiImageVariationName name, ApiImageVariation apiImageVariation) {
        ImageVariation imageVariation = new ImageVariation();
        imageVariation.setId(imageVariation.generateId(realm));
        imageVariation.setName(name.getName());
        imageVariation.setUrl(apiImageVariation.getUrl());
        // setResolution splits the API resolution into the width and height fields.
        imageVariation.setResolution(apiImageVariation.getResolution());
        imageVariation.setSize(apiImageVariation.getSize());
        return imageVariation;
    }

    /**
     * Get ImageVariation name by ImageItemType.Type. Examples {@link ApiImageVariationName#ORIGINAL}
     * {@code ImageVariationName#ORIGINAL.getName()}
     *
     * @return Name of {@link ImageVariation} or {@code null} ({@link ApiImageVariationName} not found)
     */
    @Nullable
    public static String getVariationNameByType(ImageItemType.Type type) {
        // For each of the three types this returns the same string as type.getVariationName().
        switch (type) {
            case ORIGINAL:
                return ApiImageVariationName.ORIGINAL.getName();
            case ADAPTED_LANDSCAPE:
                return ApiImageVariationName.ADAPTED_LANDSCAPE.getName();
            case ADAPTED:
                return ApiImageVariationName.ADAPTED.getName();
            default:
                return null;
        }
    }

    // region Getters & Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public ApiImageVariationName getVariationName() {
        return ApiEnumUtil.findByName(ApiImageVariationName.class, name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public ImageItemType.Type getImageType() {
        // Any name other than ADAPTED_LANDSCAPE or ADAPTED, including ORIGINAL, falls through to
        // ORIGINAL.
        switch (getVariationName()) {
            case ADAPTED_LANDSCAPE:
                return ImageItemType.Type.ADAPTED_LANDSCAPE;
            case ADAPTED:
                return ImageItemType.Type.ADAPTED;
            case ORIGINAL:
            default:
                return ImageItemType.Type.ORIGINAL;
        }
    }

    public ApiResolution getResolution() {
        // Builds a new ApiResolution on each call, so changing the returned object does not change
        // this row.
        return new ApiResolution(getWidth(), getHeight());
    }

    public void setResolution(ApiResolution resolution) {
        setWidth(resolution.getWidth());
        setHeight(resolution.getHeight());
    }
    // endregion

    // region Primary key generate
    private int generateId(Realm realm) {
        return RealmAutoIncrement.getNextIdFromModel(realm, getClass());
    }
    // endregion

    // region Model helpers

    /**
     * Get ImageVariation url of image by name.
     *
     * @param image Object of type Image
     * @param name  Name of ImageVariation
     * @return Url of ImageVariation. If not found {@code null}
     */
    @Nullable
    public static String getItemImageVariationUrl(Image image, String name) {
        // Returns null when the image fails isValidObject or has no variation with that name.
        if (BaseRepository.isValidObject(image)) {
            ImageVariation imageVariation = ImageRepository.getImageVariation(image, name);
            if (imageVariation != null) {
                return imageVariation.getUrl();
            }
        }
        return null;
    }

    /**
     * Returns null without querying when the image fails BaseRepository.isValidObject.
     */
    @Nullable
    public static ImageVariation getItemImageVariation(Image image, ImageItemType.Type imageItemType) {
        if (BaseRepository.isValidObject(image)) {
            return ImageRepository.getImageVariation(image, imageItemType);
        }
        return null;
    }

    @Nullable
    public static String getItemImageVariationUrl(Image image, ImageItemType.Type imageItemType) {
        // Same lookup as getItemImageVariation, reduced to its url; returns null when no variant
        // is found.
        ImageVariation imageVariation = getItemImageVariation(image, imageItemType);
        return imageVariation == null ? null : imageVariation.getUrl();
    }
    // endregion

}
