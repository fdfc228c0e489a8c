/*
 * Dagger module holding application-wide objects that are created once in the constructor: the app
 * itself, which also serves as the Context, its default SharedPreferences, and a Preference
 * wrapper over them. It also builds the shared Glide RequestOptions used for image loads.
 */
package com.prisanex.themes.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.R;
import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.di.PerApplication;
import com.prisanex.themes.lib.preference.Preference;

import dagger.Module;
import dagger.Provides;

@Module
public final class AppModule {

    private WallpapersApp app;
    private Context context;
    private SharedPreferences prefs;
    private Preference pref;

    public AppModule(WallpapersApp app) {
        this.app = app;
        // The application instance doubles as the Context passed to the preference calls below.
        this.context = app;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Preference receives the same SharedPreferences instance that getPrefs provides.
        pref = new Preference(context, prefs);
    }

    @PerApplication
    @Provides
    WallpapersApp getApp() {
        return app;
    }

    @PerApplication
    @Provides
    Context getContext() {
        return context;
    }

    @PerApplication
    @Provides
    SharedPreferences getPrefs() {
        return prefs;
    }

    @PerApplication
    @Provides
    Preference getPref() {
        return pref;
    }

    @PerApplication
    @Provides
    RequestOptions createDefaultRequestOptions() {
        // Images are center-cropped and decoded as ARGB_8888, and both source and transformed
        // results are disk-cached. The placeholder shows while an image loads. The error drawable
        // covers both a null model (fallback) and a failed load (error).
        return new RequestOptions()
            .centerCrop()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.img_placeholder)
            .fallback(R.drawable.img_error_placeholder)
            .error(R.drawable.img_error_placeholder);
    }

}
