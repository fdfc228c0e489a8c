/*
 * Builds and wires the app's object graph in three nested levels: an application-wide component,
 * an activity component made on each activityComponent call, and a main-activity component made
 * from an activity component. The Builder collects module instances. The constructor turns them
 * into provider fields. Each inject method hands its target to a members injector, which fills the
 * target from those providers. Inner levels read their outer levels' provider fields directly, so
 * an object cached at an outer level is shared by every inner component built from it. Providers
 * wrapped in DoubleCheck create their object once per owning component; the others are used as the
 * factories return them.
 */
package com.prisanex.themes.di.component;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.WallpapersApp_MembersInjector;
import com.prisanex.themes.adapter.SideMenuAdapter;
import com.prisanex.themes.adapter.SideMenuAdapter_Factory;
import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.adapter.feed.FeedAdapter_Factory;
import com.prisanex.themes.adapter.feed.ImageAdapterDelegate;
import com.prisanex.themes.adapter.feed.ImageAdapterDelegate_Factory;
import com.prisanex.themes.adapter.history.HistoryAdapter;
import com.prisanex.themes.adapter.history.HistoryAdapter_Factory;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.ApiService_Factory;
import com.prisanex.themes.api.WallpapersCraftService;
import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.VersionMigration;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.CategoryRepository_Factory;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository_Factory;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository_Factory;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.ImageRepository_Factory;
import com.prisanex.themes.db.repository.TagRepository;
import com.prisanex.themes.db.repository.TagRepository_Factory;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.db.repository.TasksRepository_Factory;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository_Factory;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.di.module.ActivityModule_ProvideBaseActivityFactory;
import com.prisanex.themes.di.module.ActivityModule_ProvideImageSmallPreviewResolutionFactory;
import com.prisanex.themes.di.module.ActivityModule_ProvideLocaleFactory;
import com.prisanex.themes.di.module.ActivityModule_ProvideRealScreenResolutionFactory;
import com.prisanex.themes.di.module.ActivityModule_ProvidelangFactory;
import com.prisanex.themes.di.module.ApiModule;
import com.prisanex.themes.di.module.ApiModule_ProvideWallpaperServiceRetrofitFactory;
import com.prisanex.themes.di.module.AppModule;
import com.prisanex.themes.di.module.AppModule_GetDefaultRequestOptionsFactory;
import com.prisanex.themes.di.module.AppModule_ProvideApplicationContextFactory;
import com.prisanex.themes.di.module.AppModule_ProvideApplicationFactory;
import com.prisanex.themes.di.module.AppModule_ProvidePrefFactory;
import com.prisanex.themes.di.module.LogModule;
import com.prisanex.themes.di.module.LogModule_ProvideLoggerFactory;
import com.prisanex.themes.di.module.MainActivityModule;
import com.prisanex.themes.di.module.MainActivityModule_ProvideDrawerInteractorFactory;
import com.prisanex.themes.di.module.MigrationsModule;
import com.prisanex.themes.di.module.MigrationsModule_ProvideVersion1MigrationFactory;
import com.prisanex.themes.di.module.MigrationsModule_ProvideVersion2MigrationFactory;
import com.prisanex.themes.di.module.MigrationsModule_ProvideVersion3MigrationFactory;
import com.prisanex.themes.di.module.NetworkModule;
import com.prisanex.themes.di.module.NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory;
import com.prisanex.themes.di.module.NetworkModule_ProvideGsonConverterFactoryFactory;
import com.prisanex.themes.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.prisanex.themes.di.module.RealmModule;
import com.prisanex.themes.di.module.RealmModule_ProvideRealmFactory;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.DataFetcher_Factory;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.Navigator_Factory;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;
import com.prisanex.themes.lib.task.TaskManager_Factory;
import com.prisanex.themes.lib.task.WallpaperSetManager;
import com.prisanex.themes.lib.task.WallpaperSetManager_Factory;
import com.prisanex.themes.presenter.BaseActivityPresenter;
import com.prisanex.themes.presenter.BaseActivityPresenter_Factory;
import com.prisanex.themes.presenter.CategoryPresenter;
import com.prisanex.themes.presenter.CategoryPresenter_Factory;
import com.prisanex.themes.presenter.DrawerInteractor;
import com.prisanex.themes.presenter.FeedPresenter;
import com.prisanex.themes.presenter.FeedPresenter_Factory;
import com.prisanex.themes.presenter.HistoryPresenter;
import com.prisanex.themes.presenter.HistoryPresenter_Factory;
import com.prisanex.themes.presenter.ImageActionsPresenter;
import com.prisanex.themes.presenter.ImageActionsPresenter_Factory;
import com.prisanex.themes.presenter.ImageInfoPresenter;
import com.prisanex.themes.presenter.ImageInfoPresenter_Factory;
import com.prisanex.themes.presenter.InstallerPresenter;
import com.prisanex.themes.presenter.InstallerPresenter_Factory;
import com.prisanex.themes.presenter.ItemPagerPresenter;
import com.prisanex.themes.presenter.ItemPagerPresenter_Factory;
import com.prisanex.themes.presenter.SearchPresenter;
import com.prisanex.themes.presenter.SearchPresenter_Factory;
import com.prisanex.themes.presenter.SideMenuPresenter;
import com.prisanex.themes.presenter.SideMenuPresenter_Factory;
import com.prisanex.themes.presenter.StoragePermissionPresenter;
import com.prisanex.themes.presenter.StoragePermissionPresenter_Factory;
import com.prisanex.themes.presenter.WelcomePresenter;
import com.prisanex.themes.presenter.WelcomePresenter_Factory;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.ui.BaseActivity_MembersInjector;
import com.prisanex.themes.ui.CategoryFragment;
import com.prisanex.themes.ui.CategoryFragment_MembersInjector;
import com.prisanex.themes.ui.DetailActivity;
import com.prisanex.themes.ui.DetailActivity_MembersInjector;
import com.prisanex.themes.ui.FavoritesFragment;
import com.prisanex.themes.ui.FavoritesFragment_MembersInjector;
import com.prisanex.themes.ui.FeedFragment;
import com.prisanex.themes.ui.FeedFragment_MembersInjector;
import com.prisanex.themes.ui.HistoryFragment;
import com.prisanex.themes.ui.HistoryFragment_MembersInjector;
import com.prisanex.themes.ui.ImageActionsFragment;
import com.prisanex.themes.ui.ImageActionsFragment_MembersInjector;
import com.prisanex.themes.ui.ImageInfoActivity;
import com.prisanex.themes.ui.ImageInfoActivity_MembersInjector;
import com.prisanex.themes.ui.InstallerActivity;
import com.prisanex.themes.ui.InstallerActivity_MembersInjector;
import com.prisanex.themes.ui.ItemFragment;
import com.prisanex.themes.ui.ItemFragment_MembersInjector;
import com.prisanex.themes.ui.MainActivity;
import com.prisanex.themes.ui.MainActivity_MembersInjector;
import com.prisanex.themes.ui.SearchResultsFragment;
import com.prisanex.themes.ui.SearchResultsFragment_MembersInjector;
import com.prisanex.themes.ui.SetTaskFragment;
import com.prisanex.themes.ui.SetTaskFragment_MembersInjector;
import com.prisanex.themes.ui.SettingsActivity;
import com.prisanex.themes.ui.SettingsActivity_MembersInjector;
import com.prisanex.themes.ui.SideMenuFragment;
import com.prisanex.themes.ui.SideMenuFragment_MembersInjector;
import com.prisanex.themes.ui.WelcomeFragment;
import com.prisanex.themes.ui.WelcomeFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.realm.Realm;

import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Holds the application-level providers. One instance is made per Builder.build call, and every
 * activity component made from it reads these same fields.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Maps each migration key to a provider of that migration, so a migration object is only built
   * when its provider's get is called; it is filled once in initialize and returned by
   * getVersionMigrations.
   */
  private Provider<Map<Long, Provider<VersionMigration>>> versionMigrationsProvider;

  /**
   * Wrapped in DoubleCheck, so one Context is fetched from the AppModule on first use and then
   * reused by the logger, the task manager and the presenters and adapters at every inner level.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * One Logger per app component; the WallpapersApp and SettingsActivity injectors and presenters
   * at both inner levels all read this field.
   */
  private Provider<Logger> provideLoggerProvider;

  private MembersInjector<WallpapersApp> wallpapersAppMembersInjector;

  /**
   * One Preference object per app component, shared by the settings screen, the navigator, the
   * data fetcher and most presenters in every activity component.
   */
  private Provider<Preference> providePrefProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<WallpapersApp> provideApplicationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Converter.Factory> provideGsonConverterFactoryProvider;

  private Provider<Converter.Factory> provideApiEmptyBodyConverterFactoryProvider;

  /**
   * Built from the OkHttp client and the two converter factories below; it reaches screens only
   * through ApiService in each activity component.
   */
  private Provider<WallpapersCraftService> provideWallpaperServiceRetrofitProvider;

  /**
   * One Realm per app component: every repository factory in every activity component and the
   * welcome and search presenters receive this same field.
   */
  private Provider<Realm> provideRealmProvider;

  /**
   * Shared Glide RequestOptions read by the image info presenter, item fragment, image adapter
   * delegate, history adapter and set-task fragment.
   */
  private Provider<RequestOptions> getDefaultRequestOptionsProvider;

  /**
   * Only Builder.build calls this, after it has filled every module field; the assert runs only
   * when JVM assertions are enabled, and a null builder would otherwise fail on the first field
   * read in initialize.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component; the returned Builder needs an AppModule before build
   * succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * No module method runs here: each create call only wires a factory, and a DoubleCheck wrapper
   * calls its module on the first get. Each create call receives the current value of the provider
   * fields passed to it, not the field itself. So a field must be assigned before any later step
   * passes it. For example, moving the logger assignment below the WallpapersApp injector would
   * hand that injector null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The map has three entries, so it is sized for three. Key 0 maps to the Version1 migration
    // factory, key 1 to Version2 and key 2 to Version3, so each key is one less than the number in
    // its factory's name. These factories need no module instance, which is why no
    // MigrationsModule is read from the builder.
    this.versionMigrationsProvider = MapProviderFactory.<Long, VersionMigration>builder(3)
        .put(0L, MigrationsModule_ProvideVersion1MigrationFactory.create())
        .put(1L, MigrationsModule_ProvideVersion2MigrationFactory.create())
        .put(2L, MigrationsModule_ProvideVersion3MigrationFactory.create())
        .build();

    // DoubleCheck caches the first value returned by get and gives that same value to every later
    // caller of this component, including callers on other threads.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // The logger factory receives the cached context provider, so building the logger also fetches
    // the context once if it has not been fetched yet.
    this.provideLoggerProvider =
        DoubleCheck.provider(
            LogModule_ProvideLoggerFactory.create(
                builder.logModule, provideApplicationContextProvider));
    // The app's members injector only needs the logger, so inject(WallpapersApp) builds at most
    // the context and the logger.
    this.wallpapersAppMembersInjector = WallpapersApp_MembersInjector.create(provideLoggerProvider);
    this.providePrefProvider =
        DoubleCheck.provider(AppModule_ProvidePrefFactory.create(builder.appModule));
    // The settings screen is injected straight from the app component with preferences and the
    // logger; it needs no ActivityModule.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(providePrefProvider, provideLoggerProvider);
    // This Application-typed provider is used only by BaseActivityPresenter in the activity
    // components.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonConverterFactoryFactory.create(builder.networkModule));
    this.provideApiEmptyBodyConverterFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory.create(builder.networkModule));
    // All three inputs are cached, so the first call to get builds the client and both converter
    // factories once; later service lookups return the cached service without touching them again.
    this.provideWallpaperServiceRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideWallpaperServiceRetrofitFactory.create(
                builder.apiModule,
                provideOkHttpClientProvider,
                provideGsonConverterFactoryProvider,
                provideApiEmptyBodyConverterFactoryProvider));
    this.provideRealmProvider =
        DoubleCheck.provider(RealmModule_ProvideRealmFactory.create(builder.realmModule));
    // Cached once per app component, so every image-loading consumer shares one RequestOptions
    // object.
    this.getDefaultRequestOptionsProvider =
        DoubleCheck.provider(AppModule_GetDefaultRequestOptionsFactory.create(builder.appModule));
  }

  /**
   * Each value in the returned map is a provider, so a caller must call get on an entry to obtain
   * the migration itself.
   */
  @Override
  public Map<Long, Provider<VersionMigration>> getVersionMigrations() {
    return versionMigrationsProvider.get();
  }

  /**
   * Fills the application object's injected members with the app-level logger.
   */
  @Override
  public void inject(WallpapersApp wallpapersApp) {
    wallpapersAppMembersInjector.injectMembers(wallpapersApp);
  }

  /**
   * Fills the settings screen's injected members from the cached preferences and logger providers.
   */
  @Override
  public void inject(SettingsActivity instance) {
    settingsActivityMembersInjector.injectMembers(instance);
  }

  /**
   * Makes a new activity component on every call, so objects cached per activity, such as the base
   * activity, navigator, locale and resolutions, are never shared between two calls; a null module
   * fails the null check in the constructor.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects module instances before build; each setter rejects null with a NullPointerException,
   * returns this for chaining, and lets a later call replace an earlier value.
   */
  public static final class Builder {
    private AppModule appModule;

    private LogModule logModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private RealmModule realmModule;

    private Builder() {}

    /**
     * Only the AppModule is mandatory. The log, network, API and Realm modules are
     * default-constructed when unset. For example, builder().appModule(m).build() gets four new
     * default modules, while omitting appModule throws an IllegalStateException naming AppModule's
     * canonical class name. Building twice from one Builder gives two components that share the
     * same module objects but keep separate caches.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (logModule == null) {
        this.logModule = new LogModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (realmModule == null) {
        this.realmModule = new RealmModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /** The given module is not used. */
    @Deprecated
    public Builder migrationsModule(MigrationsModule migrationsModule) {
      // The null check still applies, so passing null throws even though the module is then
      // discarded.
      Preconditions.checkNotNull(migrationsModule);
      return this;
    }

    public Builder realmModule(RealmModule realmModule) {
      this.realmModule = Preconditions.checkNotNull(realmModule);
      return this;
    }

    public Builder logModule(LogModule logModule) {
      this.logModule = Preconditions.checkNotNull(logModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }

  /**
   * Inner (non-static) class: it reads the app-level provider fields through
   * DaggerAppComponent.this, so every activity component made from one app component shares that
   * component's Realm, preferences, logger, context and API service.
   */
  final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Supplies the activity-specific values: the base activity, language, locale and both screen
     * resolutions.
     */
    private final ActivityModule activityModule;

    private Provider<BaseActivity> provideBaseActivityProvider;

    private Provider<ApiLang> providelangProvider;

    private Provider<ApiResolution> provideRealScreenResolutionProvider;

    private Provider<FavoriteImageRepository> favoriteImageRepositoryProvider;

    /**
     * Built without DoubleCheck here, so no caching is added at this level; the wallpaper-set
     * manager, data fetcher and image info presenter all receive this provider.
     */
    private Provider<ApiService> provideApiServiceProvider;

    private Provider<WallpaperSetManager> wallpaperSetManagerProvider;

    private Provider<Navigator> provideNavigatorProvider;

    private Provider<BaseActivityPresenter> baseActivityPresenterProvider;

    /**
     * Used only by inject(BaseActivity); DetailActivity, ImageInfoActivity, InstallerActivity and
     * MainActivity get the same presenter provider through their own injectors.
     */
    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    private Provider<CategoryRepository> categoryRepositoryProvider;

    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<TagRepository> tagRepositoryProvider;

    private Provider<DataFetcher> provideDataFetcherProvider;

    private Provider<ImageCounterRepository> imageCounterRepositoryProvider;

    private Provider<ViewedImageRepository> viewedImageRepositoryProvider;

    private Provider<ItemPagerPresenter> itemPagerPresenterProvider;

    private Provider<StoragePermissionPresenter> storagePermissionPresenterProvider;

    private MembersInjector<DetailActivity> detailActivityMembersInjector;

    /**
     * Same ApiResolution type as provideRealScreenResolutionProvider, so the two are kept in
     * separate fields, and a swap in any factory's argument list would still compile.
     */
    private Provider<ApiResolution> provideImageSmallPreviewResolutionProvider;

    private Provider<ImageInfoPresenter> imageInfoPresenterProvider;

    private MembersInjector<ImageInfoActivity> imageInfoActivityMembersInjector;

    private Provider<InstallerPresenter> installerPresenterProvider;

    private MembersInjector<InstallerActivity> installerActivityMembersInjector;

    private Provider<Locale> provideLocaleProvider;

    private Provider<WelcomePresenter> welcomePresenterProvider;

    private MembersInjector<WelcomeFragment> welcomeFragmentMembersInjector;

    private Provider<TasksRepository> tasksRepositoryProvider;

    private Provider<TaskManager> provideTaskManagerProvider;

    private Provider<ImageActionsPresenter> imageActionsPresenterProvider;

    private MembersInjector<ImageActionsFragment> imageActionsFragmentMembersInjector;

    private MembersInjector<ItemFragment> itemFragmentMembersInjector;

    private Provider<ImageAdapterDelegate> imageAdapterDelegateProvider;

    private Provider<FeedAdapter> feedAdapterProvider;

    private Provider<FeedPresenter> feedPresenterProvider;

    private MembersInjector<FeedFragment> feedFragmentMembersInjector;

    private MembersInjector<SetTaskFragment> setTaskFragmentMembersInjector;

    /**
     * Rejects a null ActivityModule before initialize reads it, so every activity-level factory
     * below gets a non-null module.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // These three module values are cached once per activity component and reused by every
      // presenter built from it, rather than being fetched from the module again.
      this.provideBaseActivityProvider =
          DoubleCheck.provider(ActivityModule_ProvideBaseActivityFactory.create(activityModule));
      this.providelangProvider =
          DoubleCheck.provider(ActivityModule_ProvidelangFactory.create(activityModule));

      this.provideRealScreenResolutionProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideRealScreenResolutionFactory.create(activityModule));

      // The no-op members injector means nothing is injected into the repository after its factory
      // creates it; the repository receives only the app-wide Realm provider.
      this.favoriteImageRepositoryProvider =
          FavoriteImageRepository_Factory.create(
              MembersInjectors.<FavoriteImageRepository>noOp(), provideRealmProvider);

      // Combines the activity's language and real screen resolution with the app-wide API service
      // and the favorites repository.
      this.provideApiServiceProvider =
          ApiService_Factory.create(
              providelangProvider,
              DaggerAppComponent.this.provideWallpaperServiceRetrofitProvider,
              provideRealScreenResolutionProvider,
              favoriteImageRepositoryProvider);

      this.wallpaperSetManagerProvider =
          WallpaperSetManager_Factory.create(
              provideBaseActivityProvider,
              provideApiServiceProvider,
              DaggerAppComponent.this.providePrefProvider);

      // Cached per activity component, so the base activity, welcome, image actions and feed
      // presenters, and the main-activity presenters, all reach one Navigator within one activity
      // component.
      this.provideNavigatorProvider =
          DoubleCheck.provider(
              Navigator_Factory.create(
                  provideBaseActivityProvider, DaggerAppComponent.this.providePrefProvider));

      // Depends on the wallpaper-set manager and navigator, so both are wired before this call.
      this.baseActivityPresenterProvider =
          BaseActivityPresenter_Factory.create(
              DaggerAppComponent.this.provideApplicationProvider,
              DaggerAppComponent.this.providePrefProvider,
              wallpaperSetManagerProvider,
              provideNavigatorProvider);

      this.baseActivityMembersInjector =
          BaseActivity_MembersInjector.create(baseActivityPresenterProvider);

      this.categoryRepositoryProvider =
          CategoryRepository_Factory.create(
              MembersInjectors.<CategoryRepository>noOp(),
              DaggerAppComponent.this.provideRealmProvider);

      this.imageRepositoryProvider = ImageRepository_Factory.create(
          MembersInjectors.<ImageRepository>noOp(),
          DaggerAppComponent.this.provideRealmProvider);

      this.tagRepositoryProvider = TagRepository_Factory.create(
          MembersInjectors.<TagRepository>noOp(),
          DaggerAppComponent.this.provideRealmProvider);

      // Draws on three Realm repositories plus the API service and preferences; the item pager,
      // feed and side menu presenters receive this provider.
      this.provideDataFetcherProvider =
          DataFetcher_Factory.create(
              DaggerAppComponent.this.providePrefProvider,
              categoryRepositoryProvider,
              imageRepositoryProvider,
              tagRepositoryProvider,
              provideApiServiceProvider);

      this.imageCounterRepositoryProvider =
          ImageCounterRepository_Factory.create(
              MembersInjectors.<ImageCounterRepository>noOp(),
              DaggerAppComponent.this.provideRealmProvider);

      this.viewedImageRepositoryProvider =
          ViewedImageRepository_Factory.create(
              MembersInjectors.<ViewedImageRepository>noOp(),
              DaggerAppComponent.this.provideRealmProvider);

      // Takes eight providers in a fixed order; the arguments are matched by position, so
      // reordering these entries changes which dependency each parameter receives.
      this.itemPagerPresenterProvider =
          ItemPagerPresenter_Factory.create(
              DaggerAppComponent.this.providePrefProvider,
              provideDataFetcherProvider,
              imageCounterRepositoryProvider,
              imageRepositoryProvider,
              viewedImageRepositoryProvider,
              categoryRepositoryProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              provideBaseActivityProvider);

      // Needs only the base activity; DetailActivity and ImageInfoActivity both receive this
      // provider.
      this.storagePermissionPresenterProvider =
          StoragePermissionPresenter_Factory.create(provideBaseActivityProvider);

      this.detailActivityMembersInjector =
          DetailActivity_MembersInjector.create(
              baseActivityPresenterProvider,
              itemPagerPresenterProvider,
              storagePermissionPresenterProvider);

      // The small-preview resolution is used by image info, item fragments, the image adapter
      // delegate and the history adapter, while the real screen resolution goes to the API
      // service, installer, welcome and image actions presenters.
      this.provideImageSmallPreviewResolutionProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideImageSmallPreviewResolutionFactory.create(activityModule));

      this.imageInfoPresenterProvider =
          ImageInfoPresenter_Factory.create(
              provideApiServiceProvider,
              imageRepositoryProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              provideBaseActivityProvider,
              DaggerAppComponent.this.getDefaultRequestOptionsProvider,
              provideImageSmallPreviewResolutionProvider);

      this.imageInfoActivityMembersInjector =
          ImageInfoActivity_MembersInjector.create(
              baseActivityPresenterProvider, imageInfoPresenterProvider,
              storagePermissionPresenterProvider);

      // The installer receives the real screen resolution, not the small-preview one.
      this.installerPresenterProvider = InstallerPresenter_Factory.create(
          provideBaseActivityProvider,
          provideRealScreenResolutionProvider,
          DaggerAppComponent.this.provideLoggerProvider);

      this.installerActivityMembersInjector =
          InstallerActivity_MembersInjector.create(
              baseActivityPresenterProvider, installerPresenterProvider);

      // Cached per activity component and shared by the welcome presenter, the task manager, the
      // image actions presenter and the history adapter.
      this.provideLocaleProvider =
          DoubleCheck.provider(ActivityModule_ProvideLocaleFactory.create(activityModule));

      // Mixes app-level providers (context, preferences, Realm, logger) with activity-level ones
      // (resolution, locale, navigator, language, base activity).
      this.welcomePresenterProvider =
          WelcomePresenter_Factory.create(
              DaggerAppComponent.this.provideApplicationContextProvider,
              DaggerAppComponent.this.providePrefProvider,
              DaggerAppComponent.this.provideRealmProvider,
              provideRealScreenResolutionProvider,
              provideLocaleProvider,
              provideNavigatorProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              providelangProvider,
              provideBaseActivityProvider);

      this.welcomeFragmentMembersInjector =
          WelcomeFragment_MembersInjector.create(welcomePresenterProvider);

      this.tasksRepositoryProvider =
          TasksRepository_Factory.create(
              MembersInjectors.<TasksRepository>noOp(),
              DaggerAppComponent.this.provideRealmProvider);

      // Built from the tasks repository; the image actions presenter, set-task fragment and
      // history presenter all receive this provider.
      this.provideTaskManagerProvider =
          TaskManager_Factory.create(
              DaggerAppComponent.this.provideApplicationContextProvider,
              tasksRepositoryProvider,
              DaggerAppComponent.this.providePrefProvider,
              provideLocaleProvider);

      // The favorites and category repositories here read the same app-wide Realm provider as
      // every other repository.
      this.imageActionsPresenterProvider =
          ImageActionsPresenter_Factory.create(
              provideBaseActivityProvider,
              provideLocaleProvider,
              provideRealScreenResolutionProvider,
              favoriteImageRepositoryProvider,
              provideNavigatorProvider,
              provideTaskManagerProvider,
              DaggerAppComponent.this.providePrefProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              categoryRepositoryProvider);

      this.imageActionsFragmentMembersInjector =
          ImageActionsFragment_MembersInjector.create(imageActionsPresenterProvider);

      // ItemFragment receives no presenter; its injector supplies only the image repository,
      // request options and small-preview resolution.
      this.itemFragmentMembersInjector =
          ItemFragment_MembersInjector.create(
              imageRepositoryProvider,
              DaggerAppComponent.this.getDefaultRequestOptionsProvider,
              provideImageSmallPreviewResolutionProvider);

      // Forms a chain in which the adapter delegate feeds the feed adapter and the feed adapter
      // feeds the feed presenter, so these three providers must be assigned in this order.
      this.imageAdapterDelegateProvider = ImageAdapterDelegate_Factory.create(
          MembersInjectors.<ImageAdapterDelegate>noOp(),
          DaggerAppComponent.this.providePrefProvider,
          viewedImageRepositoryProvider,
          provideImageSmallPreviewResolutionProvider,
          categoryRepositoryProvider,
          DaggerAppComponent.this.getDefaultRequestOptionsProvider);

      this.feedAdapterProvider = FeedAdapter_Factory.create(
          MembersInjectors.<FeedAdapter>noOp(),
          DaggerAppComponent.this.provideApplicationContextProvider,
          provideNavigatorProvider,
          imageAdapterDelegateProvider);

      this.feedPresenterProvider =
          FeedPresenter_Factory.create(
              imageRepositoryProvider,
              DaggerAppComponent.this.providePrefProvider,
              DaggerAppComponent.this.provideApplicationContextProvider,
              provideNavigatorProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              provideDataFetcherProvider,
              favoriteImageRepositoryProvider,
              imageCounterRepositoryProvider,
              categoryRepositoryProvider,
              feedAdapterProvider);

      this.feedFragmentMembersInjector =
          FeedFragment_MembersInjector.create(feedPresenterProvider);

      // The fragment gets the task manager and tasks repository directly, alongside preferences,
      // logger and request options, and gets no presenter.
      this.setTaskFragmentMembersInjector =
          SetTaskFragment_MembersInjector.create(
              provideTaskManagerProvider,
              tasksRepositoryProvider,
              DaggerAppComponent.this.providePrefProvider,
              DaggerAppComponent.this.provideLoggerProvider,
              DaggerAppComponent.this.getDefaultRequestOptionsProvider);
    }

    /**
     * Each inject method here hands its target to the members injector wired for that type in
     * initialize.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(DetailActivity detailActivity) {
      detailActivityMembersInjector.injectMembers(detailActivity);
    }

    @Override
    public void inject(ImageInfoActivity imageInfoActivity) {
      imageInfoActivityMembersInjector.injectMembers(imageInfoActivity);
    }

    @Override
    public void inject(InstallerActivity installerActivity) {
      installerActivityMembersInjector.injectMembers(installerActivity);
    }

    @Override
    public void inject(WelcomeFragment welcomeFragment) {
      welcomeFragmentMembersInjector.injectMembers(welcomeFragment);
    }

    @Override
    public void inject(ImageActionsFragment imageActionsFragment) {
      imageActionsFragmentMembersInjector.injectMembers(imageActionsFragment);
    }

    @Override
    public void inject(ItemFragment itemFragment) {
      itemFragmentMembersInjector.injectMembers(itemFragment);
    }

    @Override
    public void inject(FeedFragment feedFragment) {
      feedFragmentMembersInjector.injectMembers(feedFragment);
    }

    @Override
    public void inject(SetTaskFragment setTaskFragment) {
      setTaskFragmentMembersInjector.injectMembers(setTaskFragment);
    }

    /**
     * Makes a new main-activity component on each call; the drawer interactor cached inside it is
     * not shared between two calls.
     */
    @Override
    public MainActivityComponent mainActivityComponent(MainActivityModule mainActivityModule) {
      return new MainActivityComponentImpl(mainActivityModule);
    }

    /**
     * Nested inside ActivityComponentImpl, so it reads providers from both outer levels via
     * ActivityComponentImpl.this and DaggerAppComponent.this.
     */
    final class MainActivityComponentImpl implements MainActivityComponent {
      private final MainActivityModule mainActivityModule;

      private MembersInjector<MainActivity> mainActivityMembersInjector;

      private Provider<DrawerInteractor> provideDrawerInteractorProvider;

      private Provider<HistoryAdapter> historyAdapterProvider;

      private Provider<HistoryPresenter> historyPresenterProvider;

      private MembersInjector<HistoryFragment> historyFragmentMembersInjector;

      private Provider<SideMenuAdapter> sideMenuAdapterProvider;

      private Provider<SideMenuPresenter> sideMenuPresenterProvider;

      private MembersInjector<SideMenuFragment> sideMenuFragmentMembersInjector;

      private Provider<CategoryPresenter> categoryPresenterProvider;

      private Provider<SearchPresenter> searchPresenterProvider;

      private MembersInjector<CategoryFragment> categoryFragmentMembersInjector;

      private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

      private MembersInjector<SearchResultsFragment> searchResultsFragmentMembersInjector;

      /**
       * A null MainActivityModule fails here before initialize reads it to wire the drawer
       * interactor.
       */
      private MainActivityComponentImpl(MainActivityModule mainActivityModuleParam) {
        this.mainActivityModule = Preconditions.checkNotNull(mainActivityModuleParam);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // Reuses the activity level's base presenter and navigator providers, so MainActivity sees
        // the same navigator as the other presenters built within the same activity component.
        this.mainActivityMembersInjector =
            MainActivity_MembersInjector.create(
                ActivityComponentImpl.this.baseActivityPresenterProvider,
                ActivityComponentImpl.this.provideNavigatorProvider);

        // Cached once per main-activity component, so the history, side menu and category
        // presenters and the favorites fragment share one DrawerInteractor.
        this.provideDrawerInteractorProvider =
            DoubleCheck.provider(
                MainActivityModule_ProvideDrawerInteractorFactory.create(mainActivityModule));

        // Reads the activity level's locale, tasks repository and small-preview resolution, plus
        // the app-wide context and request options.
        this.historyAdapterProvider =
            HistoryAdapter_Factory.create(
                MembersInjectors.<HistoryAdapter>noOp(),
                DaggerAppComponent.this.provideApplicationContextProvider,
                ActivityComponentImpl.this.provideLocaleProvider,
                ActivityComponentImpl.this.tasksRepositoryProvider,
                DaggerAppComponent.this.getDefaultRequestOptionsProvider,
                ActivityComponentImpl.this.provideImageSmallPreviewResolutionProvider);

        // Takes eight providers from all three levels; the drawer interactor and history adapter
        // come from this level, the rest from the two outer ones.
        this.historyPresenterProvider =
            HistoryPresenter_Factory.create(
                ActivityComponentImpl.this.provideBaseActivityProvider,
                ActivityComponentImpl.this.tasksRepositoryProvider,
                ActivityComponentImpl.this.provideTaskManagerProvider,
                provideDrawerInteractorProvider,
                historyAdapterProvider,
                ActivityComponentImpl.this.provideNavigatorProvider,
                DaggerAppComponent.this.provideLoggerProvider,
                DaggerAppComponent.this.providePrefProvider);

        this.historyFragmentMembersInjector =
            HistoryFragment_MembersInjector.create(historyPresenterProvider);

        this.sideMenuAdapterProvider = SideMenuAdapter_Factory.create(
            MembersInjectors.<SideMenuAdapter>noOp(),
            ActivityComponentImpl.this.categoryRepositoryProvider);

        // The side menu adapter must be wired before this presenter, which receives it last in its
        // argument list.
        this.sideMenuPresenterProvider =
            SideMenuPresenter_Factory.create(
                DaggerAppComponent.this.providePrefProvider,
                ActivityComponentImpl.this.provideDataFetcherProvider,
                ActivityComponentImpl.this.categoryRepositoryProvider,
                ActivityComponentImpl.this.provideNavigatorProvider,
                DaggerAppComponent.this.provideLoggerProvider,
                provideDrawerInteractorProvider,
                DaggerAppComponent.this.provideApplicationContextProvider,
                sideMenuAdapterProvider);

        this.sideMenuFragmentMembersInjector =
            SideMenuFragment_MembersInjector.create(sideMenuPresenterProvider);

        this.categoryPresenterProvider =
            CategoryPresenter_Factory.create(
                DaggerAppComponent.this.provideApplicationContextProvider,
                DaggerAppComponent.this.providePrefProvider,
                ActivityComponentImpl.this.categoryRepositoryProvider,
                DaggerAppComponent.this.provideLoggerProvider,
                ActivityComponentImpl.this.provideBaseActivityProvider,
                provideDrawerInteractorProvider);

        // Search needs the Realm provider directly, not a repository; the category, favorites and
        // search-results fragments all receive this provider.
        this.searchPresenterProvider =
            SearchPresenter_Factory.create(
                ActivityComponentImpl.this.provideBaseActivityProvider,
                ActivityComponentImpl.this.provideNavigatorProvider,
                DaggerAppComponent.this.provideRealmProvider,
                DaggerAppComponent.this.provideLoggerProvider);

        // Category screens get two presenters, category and search, in this order.
        this.categoryFragmentMembersInjector =
            CategoryFragment_MembersInjector.create(
                categoryPresenterProvider, searchPresenterProvider);

        this.favoritesFragmentMembersInjector =
            FavoritesFragment_MembersInjector.create(
                searchPresenterProvider,
                DaggerAppComponent.this.provideLoggerProvider,
                provideDrawerInteractorProvider);

        this.searchResultsFragmentMembersInjector =
            SearchResultsFragment_MembersInjector.create(searchPresenterProvider);
      }

      /**
       * Each inject method hands its target to the members injector wired for that type in
       * initialize.
       */
      @Override
      public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
      }

      @Override
      public void inject(HistoryFragment historyFragment) {
        historyFragmentMembersInjector.injectMembers(historyFragment);
      }

      @Override
      public void inject(SideMenuFragment sideMenuFragment) {
        sideMenuFragmentMembersInjector.injectMembers(sideMenuFragment);
      }

      @Override
      public void inject(CategoryFragment categoryFragment) {
        categoryFragmentMembersInjector.injectMembers(categoryFragment);
      }

      @Override
      public void inject(FavoritesFragment favoritesFragment) {
        favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
      }

      @Override
      public void inject(SearchResultsFragment searchResultsFragment) {
        searchResultsFragmentMembersInjector.injectMembers(searchResultsFragment);
      }
    }
  }
}
