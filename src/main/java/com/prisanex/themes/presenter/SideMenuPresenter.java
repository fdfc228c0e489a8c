/*
 * Drives the side navigation menu. Taps on categories and on the fixed entries (favorites,
 * history, site, settings) are logged, routed to the navigator and end by closing the drawer.
 * currentSelect keeps the id of the entry opened last, so a tap on the category already open only
 * closes the drawer. loadCategories() first lets the repository add categories, then fetches the
 * full list, and reports load, content or error states to the view given to setView(), which may
 * still be null.
 */
package com.prisanex.themes.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.prisanex.themes.R;
import com.prisanex.themes.adapter.SideMenuAdapter;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.db.callback.CategoriesCallback;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.view.SideMenuView;

import java.net.UnknownHostException;

import javax.inject.Inject;

public final class SideMenuPresenter {
    private final Navigator navigator;
    private final Logger logger;
    private final DrawerInteractor drawerInteractor;
    private final Context context;
    private final DataFetcher dataFetcher;
    private final CategoryRepository categoryRepository;
    private final SideMenuAdapter adapter;
    private Preference preference;
    private SideMenuView view;
    /**
     * Starts at -1, so the first category tap navigates unless a category's id is -1.
     */
    private int currentSelect = -1;

    @Inject
    SideMenuPresenter(Preference preferences, DataFetcher dataFetcher, CategoryRepository categoryRepository,
                      Navigator navigator, Logger logger, DrawerInteractor drawerInteractor, Context context,
                      SideMenuAdapter adapter) {
        this.preference = preferences;
        this.dataFetcher = dataFetcher;
        this.categoryRepository = categoryRepository;
        this.navigator = navigator;
        this.logger = logger;
        this.drawerInteractor = drawerInteractor;
        this.context = context;
        this.adapter = adapter;
        // A tap on the current category skips logging and navigation but still closes the drawer;
        // for example, tapping category 5 twice opens it once and closes the drawer twice. On a
        // new category the view clears its header selection, so favorites or history no longer
        // appear selected.
        this.adapter.setListener(category -> {
            if (currentSelect != category.getCategoryId()) {
                currentSelect = category.getCategoryId();
                if (view != null) {
                    view.clearHeaderSelection();
                }
                logger.logEvent(new LogEvent.SideMenuEvent.CategorySelect(category.getTitle()));
                navigator.openCategoryFragment(category.getCategoryId());
            }
            drawerInteractor.closeDrawer();
        });
    }

    public void setView(SideMenuView view) {
        this.view = view;
    }

    public void siteUrlClicked() {
        logger.logEvent(new LogEvent.SideMenuEvent.SiteClick());
        navigator.openWallpapersSite();
        drawerInteractor.closeDrawer();
    }

    public void favoritesClicked() {
        // Storing the favorites id makes any later category tap differ from currentSelect, so it
        // navigates; clearSelection() drops the highlight from the category row.
        currentSelect = ApiService.CATEGORY_ID_FAVORITES;
        logger.logEvent(new LogEvent.SideMenuEvent.FavoritesSelect());
        navigator.openFavoritesFragment();
        adapter.clearSelection();
        drawerInteractor.closeDrawer();
    }

    public void historyClicked() {
        currentSelect = ApiService.CATEGORY_ID_HISTORY;
        logger.logEvent(new LogEvent.SideMenuEvent.HistorySelect());
        navigator.openHistoryFragment();
        adapter.clearSelection();
        drawerInteractor.closeDrawer();
    }

    public void settingsClicked() {
        logger.logEvent(new LogEvent.SideMenuEvent.SettingsSelect());
        navigator.openSettings();
        drawerInteractor.closeDrawer();
    }

    public SideMenuAdapter getAdapter() {
        return adapter;
    }

    public void loadCategories() {
        if (view != null) {
            view.render(LCEState.LOAD);
        }
        // The network fetch starts only from the callback passed to addAllCategory, so it runs
        // after the repository step signals completion.
        categoryRepository.addAllCategory(context, () -> {
            dataFetcher.fetchAllCategories(new CategoriesCallback(categoryRepository, preference) {
                @Override
                public void onFetchSuccess() {
                    if (view != null) {
                        view.render(LCEState.CONTENT);
                    }
                }

                @Override
                public void onFetchError(@Nullable Throwable throwable) {
                    if (view != null) {
                        // An UnknownHostException picks the no-internet text; any other throwable,
                        // including null, gets the generic retry message.
                        if (throwable instanceof UnknownHostException) {
                            view.setErrorMessage(context.getString(R.string.error_internet));
                        } else {
                            view.setErrorMessage(context.getString(R.string.error_retry_message));
                        }
                    }
                    // The message is set before render(ERROR), so the error state shows the
                    // matching text.
                    if (view != null) {
                        view.render(LCEState.ERROR);
                    }
                }
            });
        });
    }

    public void clearCategories() {
        // Success and failure both reload, so the menu is filled again even when clearing fails.
        categoryRepository.clearAll(this::loadCategories, throwable -> loadCategories());
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * A retry reruns the whole load, including the repository step before the fetch.
     */
    public void errorRetryClicked() {
        loadCategories();
    }
}
