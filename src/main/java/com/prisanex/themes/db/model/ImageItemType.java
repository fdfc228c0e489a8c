/*
 * Plain, non-Realm description of one image variant for display: its Type, icon and title
 * resources, and an optional byte size and resolution. getDescription builds the visible text from
 * three optional parts: a resolution standard name, the resolution followed by px, and a readable
 * size. It skips any part that is null or empty and joins the rest with commas. The nested Type
 * enum ties each entry to an ApiImageVariationName and a string resource.
 */
package com.prisanex.themes.db.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiImageVariationName;
import com.prisanex.themes.api.model.ApiResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageItemType {

    private Type type;

    private int iconResId;

    private int titleResId;

    /**
     * Boxed so null can mean unknown size; null or non-positive sizes produce no size text.
     */
    private Long size;

    private ApiResolution resolution;

    public ImageItemType(final Type type, final int iconResId, final int titleResId, @Nullable final Long size, @Nullable final ApiResolution resolution) {
        this.type = type;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.size = size;
        this.resolution = resolution;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(final int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(final int titleResId) {
        this.titleResId = titleResId;
    }

    public ApiResolution getResolution() {
        return resolution;
    }

    public void setResolution(final ApiResolution resolution) {
        this.resolution = resolution;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(final Long size) {
        this.size = size;
    }

    /**
     * Get name of standard text of resolution for this object.
     *
     * @return The name of closest standard text or {@code null}
     * @see ResolutionStandard
     */
    @Nullable
    private String getResolutionStandardName() {
        if (resolution == null) {
            return null;
        }
        // Returns the first standard, in getDescArray order, whose resolution this one meets or
        // exceeds; returns null when none matches.
        for (ResolutionStandard standard : ResolutionStandard.getDescArray()) {
            if (resolution.greaterOrEqual(standard.getResolution())) {
                return standard.getName();
            }
        }
        return null;
    }

    /**
     * Get text about of resolution for this object.
     *
     * @return Resolution text followed by {@code px} or {@code null} if {@link #getResolution()} returns {@code null}
     */
    @Nullable
    private String getResolutionText(final Locale locale) {
        return resolution == null ? null : resolution.toString(locale) + "px";
    }

    @Nullable
    private String getSizeText(final Locale locale) {
        if (size != null && size > 0) {
            final String[] units = FileSizeUnit.getNames();
            // Counts the whole 1024 steps in size: for 1536 bytes, log10(1536)/log10(1024) ≈ 1.06,
            // which truncates to 1.
            final int digitGroups = (int) (Math.log10(size) / Math.log10(FileSizeUnit.UNIT_SIZE));
            // Caps the index at the last unit, so sizes of 1024^5 bytes and above are shown in TB.
            final int index = Math.min(units.length - 1, digitGroups);

            // One decimal place in the locale's number format: 1536 gives 1536/1024 = "1.5 KB",
            // and 500 gives "500.0 B".
            return String.format(locale, "%1$.1f %2$s", size / Math.pow(FileSizeUnit.UNIT_SIZE, index), units[index]);
        } else {
            return null;
        }
    }

    /**
     * The separator starts empty so no leading comma appears; when all three parts are missing,
     * the result is an empty string.
     */
    public String getDescription(final Locale locale) {
        StringBuilder description = new StringBuilder();
        String separator = "";
        List<String> strings = new ArrayList<>();
        strings.add(getResolutionStandardName());
        strings.add(getResolutionText(locale));
        strings.add(getSizeText(locale));
        for (String text : strings) {
            if (!TextUtils.isEmpty(text)) {
                description.append(separator).append(text);
                separator = ", ";
            }
        }
        return description.toString();
    }

    /**
     * Each constant carries the matching ApiImageVariationName string and a string resource for
     * its label.
     */
    public enum Type {

        ORIGINAL(ApiImageVariationName.ORIGINAL.getName(), R.string.item_crop_original),
        ADAPTED_LANDSCAPE(ApiImageVariationName.ADAPTED_LANDSCAPE.getName(), R.string.item_crop_adapted_landscape),
        ADAPTED(ApiImageVariationName.ADAPTED.getName(), R.string.item_crop_adapted);

        public String variationName;
        public int nameRes;

        Type(String variationName, int nameRes) {
            this.variationName = variationName;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public String getVariationName() {
            return variationName;
        }

    }

}
