/*
 * Dagger module that builds the application-wide Retrofit service interface from an injected
 * OkHttpClient and two named converter factories.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.api.WallpapersCraftService;
import com.prisanex.themes.di.PerApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Module
public final class ApiModule {

    @PerApplication
    @Provides
    WallpapersCraftService createWallpapersCraftService(OkHttpClient client,
                                                        @Named("gson_factory") Converter.Factory gsonFactory,
                                                        @Named("api_empty_body_factory") Converter.Factory emptyBodyFactory) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", "http://api.imagehub.example/"))
                .client(client)
                .addConverterFactory(emptyBodyFactory)
                .addConverterFactory(gsonFactory)
                .build().create(WallpapersCraftService.class);
    }

}
