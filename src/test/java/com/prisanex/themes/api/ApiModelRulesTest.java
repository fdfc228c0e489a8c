/*
 * Runs under Robolectric because ApiResolution is built from android.graphics.Point. Checks the
 * value rules of ApiResolution, the order of ResolutionStandard, and ApiEnumUtil's lookup by API
 * name.
 */
package com.prisanex.themes.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.db.model.ResolutionStandard;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resolution and enum rules that the API requests and the image variations rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelRulesTest {

    @Test
    public void resolutionTurnsToPortraitAndComparesEitherOrientation() {
        // getAsPortrait swaps the sides of a landscape 1920x1080, giving width 1080 and height
        // 1920.
        ApiResolution screen = new ApiResolution(new Point(1920, 1080)).getAsPortrait();
        assertEquals(1080, screen.getWidth());
        assertEquals(1920, screen.getHeight());
        // equals compares width with width and height with height, so the two orientations of one
        // size are unequal.
        assertFalse(new ApiResolution(1080, 1920).equals(new ApiResolution(1920, 1080)));

        // 1920x1080 covers 720x1280 once turned, since 1920 is at least 1280 and 1080 is at least
        // 720.
        assertTrue(new ApiResolution(1920, 1080).greaterOrEqual(new ApiResolution(720, 1280)));
        assertFalse(new ApiResolution(1280, 720).greaterOrEqual(new ApiResolution(1080, 1920)));
        // In portrait, 2000x1000 is 1000x2000. Its long side covers 1920, but 1000 falls short of
        // 1080, so one long side is not enough.
        assertFalse("each side must cover its counterpart",
                new ApiResolution(2000, 1000).greaterOrEqual(new ApiResolution(1080, 1920)));
    }

    @Test
    public void resolutionFormatsAsWidthByHeight() {
        assertEquals("1080x1920", new ApiResolution(1080, 1920).toString(Locale.US));
    }

    @Test
    public void standardsSortLargestFirst() {
        assertArrayEquals(new ResolutionStandard[]{ResolutionStandard.FOUR_K,
                ResolutionStandard.FULL_HD, ResolutionStandard.HD}, ResolutionStandard.getDescArray());
    }

    @Test
    public void enumsAreFoundByTheirApiName() {
        // findByName matches the API name exactly and case-sensitively, so the constant name
        // RATING finds nothing. For ResolutionStandard the API name is a display text such as Full
        // HD.
        assertEquals(ApiSort.RATING, ApiEnumUtil.findByName(ApiSort.class, "rating"));
        assertEquals(ApiSort.DOWNLOAD, ApiEnumUtil.findByString(ApiSort.class, "download"));
        assertEquals(ResolutionStandard.FULL_HD, ApiEnumUtil.findByName(ResolutionStandard.class, "Full HD"));
        assertNull(ApiEnumUtil.findByName(ApiSort.class, "RATING"));
    }
}
