/*
 * Builds the data layer for tests by hand from generated Dagger factories. One DoubleCheck-wrapped
 * Realm provider feeds every repository, so the repositories and the realm field share one Realm
 * instance. The API service and DataFetcher get lambda providers that return objects already
 * built. The constructor starts the stub server before it builds the Retrofit service, because
 * service() reads api.base_url at that moment; stop() shuts the server down and clears the
 * property. fetchCategories and fetchImages start a fetch with a callback subclass that records
 * its outcome, block in await until the callback's done flag is set, and return the callback for
 * assertions.
 */
package com.prisanex.themes;

import android.content.Context;
import android.preference.PreferenceManager;

import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.ApiService_Factory;
import com.prisanex.themes.api.WallpapersCraftService;
import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.db.callback.CategoriesCallback;
import com.prisanex.themes.db.callback.ImagesCallback;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.CategoryRepository_Factory;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository_Factory;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository_Factory;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.ImageRepository_Factory;
import com.prisanex.themes.db.repository.TagRepository_Factory;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.db.repository.TasksRepository_Factory;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository_Factory;
import com.prisanex.themes.di.module.ApiModule;
import com.prisanex.themes.di.module.ApiModule_ProvideWallpaperServiceRetrofitFactory;
import com.prisanex.themes.di.module.NetworkModule;
import com.prisanex.themes.di.module.NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory;
import com.prisanex.themes.di.module.NetworkModule_ProvideGsonConverterFactoryFactory;
import com.prisanex.themes.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.prisanex.themes.di.module.RealmModule;
import com.prisanex.themes.di.module.RealmModule_ProvideRealmFactory;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.DataFetcher_Factory;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import imageapi.ImageApiServer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import org.robolectric.RuntimeEnvironment;

/**
 * The data layer wired as the app's component wires it (Realm from RealmModule with the
 * configuration the application sets at its start, the API service from NetworkModule and
 * ApiModule), over the stub image API started on a free port and reached through api.base_url.
 */
public final class DataLayer {
    public final Context context = RuntimeEnvironment.getApplication();
    public final ImageApiServer server;
    public final Realm realm;
    /**
     * Built over the application's default SharedPreferences and handed to the fetcher and the
     * Categories callback, so a test can set the previous request time here before it fetches.
     */
    public final Preference preference = new Preference(context, PreferenceManager.getDefaultSharedPreferences(context));
    public final CategoryRepository categories;
    public final ImageRepository images;
    public final ImageCounterRepository imageCounters;
    public final FavoriteImageRepository favorites;
    public final ViewedImageRepository viewed;
    public final TasksRepository tasks;
    public final ApiService api;
    public final DataFetcher fetcher;

    public DataLayer() throws IOException {
        server = AppRun.startServer();
        // DoubleCheck caches the first Realm it provides, so each later get returns that same
        // instance to every repository below.
        Provider<Realm> realmProvider = DoubleCheck.provider(RealmModule_ProvideRealmFactory.create(new RealmModule()));
        realm = realmProvider.get();
        // MembersInjectors.noOp injects no members; each repository is used exactly as constructed
        // with the shared Realm provider.
        categories = CategoryRepository_Factory.create(MembersInjectors.<CategoryRepository>noOp(), realmProvider).get();
        images = ImageRepository_Factory.create(MembersInjectors.<ImageRepository>noOp(), realmProvider).get();
        imageCounters = ImageCounterRepository_Factory.create(MembersInjectors.<ImageCounterRepository>noOp(), realmProvider).get();
        viewed = ViewedImageRepository_Factory.create(MembersInjectors.<ViewedImageRepository>noOp(), realmProvider).get();
        tasks = TasksRepository_Factory.create(MembersInjectors.<TasksRepository>noOp(), realmProvider).get();
        // ApiService_Factory takes the favorites repository as a Provider, so the factory itself
        // is kept and passed on below, not only the instance.
        Provider<FavoriteImageRepository> favoritesProvider =
            FavoriteImageRepository_Factory.create(MembersInjectors.<FavoriteImageRepository>noOp(), realmProvider);
        favorites = favoritesProvider.get();
        // Built only after startServer has set api.base_url, so Retrofit points at the stub
        // server.
        WallpapersCraftService service = service();
        // Fixes the language to EN and the resolution to ApiService's default. Each lambda is a
        // Provider that returns an object already built.
        api = ApiService_Factory.create(() -> ApiLang.EN, () -> service, () -> ApiService.DEFAULT_SCREEN_RESOLUTION, favoritesProvider).get();
        // The tag repository has no field here; its factory goes straight in as the fetcher's
        // provider.
        fetcher = DataFetcher_Factory.create(() -> preference, () -> categories, () -> images,
            TagRepository_Factory.create(MembersInjectors.noOp(), realmProvider), () -> api).get();
    }

    /** The Retrofit service ApiModule builds, at the address api.base_url gives now. */
    public static WallpapersCraftService service() {
        // A fresh NetworkModule on each call builds a new OkHttp client and converters. Because
        // the base URL is read now, a test can repoint api.base_url and call this again, as
        // failuresReachTheCallbacks does.
        NetworkModule network = new NetworkModule();
        return ApiModule_ProvideWallpaperServiceRetrofitFactory.create(new ApiModule(),
            NetworkModule_ProvideOkHttpClientFactory.create(network),
            NetworkModule_ProvideGsonConverterFactoryFactory.create(network),
            NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory.create(network)).get();
    }

    /** Runs the main Looper, where the server's answers and Realm's callbacks arrive, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // waitFor gives up after about ten seconds. Turning its false into an AssertionError fails
        // the test at this point, instead of letting it go on to read a callback that never ran.
        if (!AppRun.waitFor(condition)) {
            throw new AssertionError("timed out");
        }
    }

    public void stop() {
        server.stop();
        // Once cleared, the property no longer names this stopped server for a service built
        // later.
        System.clearProperty("api.base_url");
    }

    /** Adds the "All" row and fetches the categories, as the side menu does. */
    public Categories fetchCategories() {
        Categories callback = new Categories();
        // The fetch starts from addAllCategory's completion callback, so it runs after the All row
        // is added; DataFetcherTest expects All at index 0.
        categories.addAllCategory(context, () -> fetcher.fetchAllCategories(callback));
        // done is set on success and on error alike, so this returns either way; callers check
        // failed.
        await(() -> callback.done);
        return callback;
    }

    /**
     * offset is the count of items already loaded: 0 for the first page, then 60 for the second in
     * DataFetcherTest.
     */
    public Images fetchImages(DetailIntent intent, int offset) {
        // Built with the same intent as the fetch; that intent goes to ImagesCallback along with
        // the image and counter repositories.
        Images callback = new Images(intent);
        fetcher.fetchImages(intent, offset, callback);
        await(() -> callback.done);
        return callback;
    }

    /**
     * An inner class so it can reach the enclosing layer's categories repository and preference;
     * outside code builds one with data.new Categories().
     */
    public final class Categories extends CategoriesCallback {
        public boolean done;
        public boolean failed;
        public Throwable error;

        public Categories() {
            super(categories, preference);
        }

        @Override
        public void onFetchSuccess() {
            done = true;
        }

        @Override
        public void onFetchError(Throwable throwable) {
            // error can be null here: DataFetcherTest's empty-body server leads to failed with no
            // Throwable, so tests check failed rather than error.
            error = throwable;
            failed = true;
            done = true;
        }
    }

    /**
     * Keeps what a successful page hands over; items stays null when the fetch fails, which
     * failuresReachTheCallbacks checks.
     */
    public final class Images extends ImagesCallback {
        public boolean done;
        public boolean failed;
        public Throwable error;
        public RealmResults<Image> items;
        public int total;

        public Images(DetailIntent intent) {
            super(images, imageCounters, intent);
        }

        @Override
        public void onFetchSuccess(RealmResults<Image> items, Date date, int pageSize, int total) {
            // items is Realm's live result for the intent, so a later page for the same intent
            // grows this same list, from 60 to 120 in DataFetcherTest.
            this.items = items;
            // total is the server's count for the whole feed, not this page's size; the date and
            // pageSize arguments are not kept.
            this.total = total;
            done = true;
        }

        @Override
        public void onFetchError(Throwable throwable) {
            error = throwable;
            failed = true;
            done = true;
        }
    }
}
