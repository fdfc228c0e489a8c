/*
 * Presents the header of a category tab: it shows the selected category's title, flags whether the
 * tab has new images, and opens the navigation drawer. The constructor loads all categories as
 * live Realm results and registers updateNewIndicator as their change listener, so the flag is
 * recomputed whenever category data changes until destroy removes the listener. setCategoryId
 * should run before init, since both the title and the counting rule depend on the id.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.db.model.Category;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.Tab;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.CategoryView;

import io.realm.RealmResults;

import javax.inject.Inject;

/**
 * Handles category tab events.
 */
public final class CategoryPresenter {
    private final Preference preference;
    private final CategoryRepository categoryRepository;
    private final BaseActivity baseActivity;
    private final DrawerInteractor drawerInteractor;
    private final Logger logger;
    private CategoryView categoryView;
    private RealmResults<Category> categories;
    private final String allCategoriesTitle;

    /**
     * Starts as the all-categories id, so new counts from every category are summed until another
     * id is set.
     */
    private int categoryId = ApiService.CATEGORY_ID_ALL;

    @Inject
    public CategoryPresenter(
            Context context,
            Preference preference,
            CategoryRepository categoryRepository,
            Logger logger,
            BaseActivity baseActivity,
            DrawerInteractor drawerInteractor) {
        this.categoryRepository = categoryRepository;
        this.preference = preference;
        allCategoriesTitle = context.getString(R.string.navigation_item_all);
        categories = categoryRepository.getAllItems();
        this.logger = logger;
        this.baseActivity = baseActivity;
        this.drawerInteractor = drawerInteractor;

        // The view may still be null when this listener fires, which updateNewIndicator tolerates.
        categories.addChangeListener(CategoryPresenter.this::updateNewIndicator);
    }

    public void setView(CategoryView view) {
        categoryView = view;
        // Pushes the current indicator right away instead of waiting for the next data change.
        updateNewIndicator(categories);
    }


    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFeedTabPosition() {
        Tab tab = preference.getFeedTab();
        // Falls back to the first tab position when no feed tab has been saved.
        return tab != null ? tab.ordinal() : 0;
    }

    /**
     * For the all id the counts are summed, e.g. categories with 2, 0 and 3 new give 5. Otherwise
     * only the matching category's count is taken, and if none matches the result stays 0 and the
     * indicator is off.
     */
    private void updateNewIndicator(RealmResults<Category> categories) {
        int countNew = 0;
        for (Category category : categories) {
            if (categoryId == ApiService.CATEGORY_ID_ALL) {
                countNew += category.getCountNew();
            } else if (categoryId == category.getCategoryId()) {
                countNew = category.getCountNew();
            }
        }
        if (categoryView != null) {
            categoryView.indicateNewInTab(countNew > 0);
        }
    }

    public void init() {
        String title = allCategoriesTitle;

        if (categoryId != ApiService.CATEGORY_ID_ALL) {
            Category item = categoryRepository.findByCategoryId(categoryId);
            // An id the repository doesn't know yields an empty title rather than null.
            title = (item == null) ? "" : item.getTitle();
        }

        if (categoryView != null) {
            categoryView.setTitle(title);
        }

        updateNewIndicator(categories);

        logger.setCurrentScreen(baseActivity, LogScreen.CATEGORY);
    }

    public void destroy() {
        // Removes every listener on these results, not only the one added in the constructor.
        categories.removeAllChangeListeners();
    }

    public void onNavigationClick() {
        drawerInteractor.openDrawer();
    }

}
