package com.prisanex.themes.api.model;

import android.graphics.Point;

import java.io.Serializable;
import java.util.Locale;

/**
 * Plain int pair; width and height stay as given, so a landscape value is only flipped by
 * getAsPortrait().
 */
public class ApiResolution implements Serializable {
    private int width;
    private int height;

    public ApiResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ApiResolution(Point point) {
        this(point.x, point.y);
    }

    /**
     * Swaps the sides when width exceeds height, so 1920x1080 becomes 1080x1920; a square or
     * portrait value comes back as the same instance.
     */
    private ApiResolution getAsPortrait(ApiResolution providedResolution) {
        return providedResolution.getWidth() > providedResolution.getHeight()
            ? new ApiResolution(providedResolution.getHeight(), providedResolution.getWidth())
            : providedResolution;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiResolution providedResolution = (ApiResolution) o;
        // Exact comparison with no orientation swap, so 1080x1920 does not equal 1920x1080.
        return equals(providedResolution.getWidth(), providedResolution.getHeight());
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    /**
     * Compares this resolution with the given width and height.
     *
     * @param width  compared resolution width.
     * @param height compared resolution height.
     * @return True if resolutions are equals, false otherwise.
     */
    public boolean equals(int width, int height) {
        return this.width == width && this.height == height;
    }

    /**
     * Converts the current resolution value to string in format: %width%x%height%
     *
     * @param locale A Locale object represents a specific geographical, political, or cultural region.
     * @return String representation of the current resolution.
     */
    public String toString(Locale locale) {
        // Locale is passed to format so digits follow that locale; the default overload uses the
        // device locale.
        return String.format(locale, "%1$dx%2$d", width, height);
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

    /**
     * Gets resolutions as portrait.
     * Means that {@link #height} is always greater or equals than {@link #width}.
     *
     * @return Portrait resolution.
     */
    public ApiResolution getAsPortrait() {
        return getAsPortrait(this);
    }

    /**
     * Orientation-insensitive: both sides are turned to portrait before comparing, so 1920x1080 is
     * greater or equal to 720x1280. Each side must cover its counterpart.
     */
    public boolean greaterOrEqual(ApiResolution providedResolution) {
        if (equals(providedResolution)) {
            return true;
        } else {
            ApiResolution portraitResolution = getAsPortrait();
            ApiResolution providedPortraitResolution = getAsPortrait(providedResolution);

            return portraitResolution.getWidth() >= providedPortraitResolution.getWidth()
                && portraitResolution.getHeight() >= providedPortraitResolution.getHeight();
        }
    }
}
