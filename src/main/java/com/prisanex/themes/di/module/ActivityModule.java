/*
 * Dagger module that captures per-activity values once, in its constructor: the UI language read
 * from the device configuration, a Locale built from that language, and the real display size
 * turned to portrait. Each provider then hands out the stored value for the activity scope. The
 * small grid-preview size is the exception: it is computed on request from the stored screen size,
 * the feed_space dimension and the column count. Because of that, detectScreenResolution must
 * finish in the constructor before any provider runs.
 */
package com.prisanex.themes.di.module;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiEnumUtil;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.di.PerActivity;
import com.prisanex.themes.ui.BaseActivity;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Named;

@Module
public final class ActivityModule {

    public static final int PAGE_LIMIT = 60;
    /**
     * Number of grid columns that the preview width is divided among.
     */
    public static final int GRID_COLUMN_COUNT = 3;

    private final BaseActivity activity;
    private final ApiLang lang;
    private final Locale locale;
    private final ApiResolution screenResolution;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
        // detectLang must run before the Locale is built, because the Locale takes its language
        // code from lang.
        lang = detectLang();
        locale = new Locale(lang.getName());
        screenResolution = detectScreenResolution();
    }

    @PerActivity
    @Provides
    BaseActivity getActivity() {
        return activity;
    }

    @PerActivity
    @Provides
    ApiLang getLang() {
        return lang;
    }

    @PerActivity
    @Provides
    Locale getLocale() {
        return locale;
    }

    @PerActivity
    @Provides
    @Named("screen_resolution")
    ApiResolution getScreenResolution() {
        return screenResolution;
    }

    @PerActivity
    @Provides
    @Named("small_preview_resolution")
    ApiResolution createSmallPreviewResolution() {
        // Total horizontal spacing in pixels, which is the feed_space dimension counted twice.
        final int space = activity.getResources().getDimensionPixelSize(R.dimen.feed_space) * 2;
        final int width = (screenResolution.getWidth() - space) / GRID_COLUMN_COUNT;
        // Height is scaled to keep the screen's aspect ratio. Example: a 1080x1920 screen with an
        // 8px feed_space gives space 16, width (1080-16)/3 = 354 and height 1920*354/1080 = 629
        // after integer division.
        final int height = screenResolution.getHeight() * width / screenResolution.getWidth();
        return new ApiResolution(width, height);
    }

    private ApiLang detectLang() {
        Configuration configuration = activity.getResources().getConfiguration();
        String lang;
        // Before API 24 only the single locale field exists. From API 24 on, the first entry of
        // the locale list is the primary language.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            lang = configuration.locale.getLanguage();
        } else {
            lang = configuration.getLocales().get(0).getLanguage();
        }
        ApiLang apiLang = ApiEnumUtil.findByName(ApiLang.class, lang);
        // When the lookup returns null, ApiService.DEFAULT_LANG is used instead.
        return apiLang == null ? ApiService.DEFAULT_LANG : apiLang;
    }

    private ApiResolution detectScreenResolution() {
        Point point = new Point();
        // getRealSize reports the full display size without subtracting system decoration such as
        // the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return new ApiResolution(point).getAsPortrait();
    }
}
