/*
 * Builds the category screen in three steps: injection and the category id in onCreate, the
 * toolbar and its menu in onCreateView, then a row of tab views built from the pager adapter's
 * titles in onViewCreated. Tab clicks move the pager, and page changes re-mark the selected tab,
 * so both stay in step through selectTab. CategoryPresenter gets the category id before its view
 * is set and init() runs, and it then drives the title and the new-images mark. SearchPresenter
 * supplies the search box listeners and the tips adapter, and this fragment hands it the tips list
 * to animate.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.CategoryFeedPagerAdapter;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.model.Tab;
import com.prisanex.themes.presenter.CategoryPresenter;
import com.prisanex.themes.presenter.SearchPresenter;
import com.prisanex.themes.view.CategoryView;
import com.prisanex.themes.view.SearchView;

import javax.inject.Inject;

/**
 * Category screen: a toolbar with drawer and search actions, a row of sort tabs over the feed
 * pager (one FeedFragment per Tab), and the search tips list driven by SearchPresenter.
 */
public final class CategoryFragment extends BaseFragment implements CategoryView, SearchView {
    /**
     * Argument key; getCategoryId falls back to ApiService.CATEGORY_ID_ALL when either the key or
     * the whole arguments bundle is missing.
     */
    private static final String KEY_CATEGORY_ID = "category_id";

    @Inject CategoryPresenter presenter;
    @Inject SearchPresenter searchPresenter;

    private Unbinder unbinder;
    /**
     * One view per pager page in page order, so index i matches pager position i, and
     * indicateNewInTab indexes it by Tab.NEW.ordinal(); it stays null until onViewCreated.
     */
    private TabView[] tabViews;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_view) MaterialSearchView searchView;
    @BindView(R.id.tabs) LinearLayout tabs;
    @BindView(R.id.content_pager) ViewPager contentPager;
    @BindView(R.id.recycler_tips) RecyclerView recyclerTips;

    /**
     * -1 shows all categories.
     */
    public static CategoryFragment newInstance(int categoryId) {
        // The id goes into the arguments bundle so it is still there when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injector comes from the hosting MainActivity's component.
        if (getActivity() == null) throw new RuntimeException("Activity not found");
        ((MainActivity) getActivity()).getMainActivityComponent().inject(this);
        // The presenter needs the id before setView and init run in onViewCreated.
        presenter.setCategoryId(getCategoryId());
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(v -> presenter.onNavigationClick());
        toolbar.inflateMenu(R.menu.menu_search);
        // Only the search item has an action, but every click returns true, so the toolbar treats
        // each item as handled.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_item_search:
                    searchView.showSearch();
                    break;
            }
            return true;
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager's pages go into the child fragment manager, whose containers are looked up in
        // this fragment's view, so the pager is set up once the view is in place.
        CategoryFeedPagerAdapter adapter = new CategoryFeedPagerAdapter(getChildFragmentManager(), getActivity(), getCategoryId());
        tabViews = new TabView[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied to a final local so that each click lambda captures its own
            // position rather than the changing loop variable.
            final int position = i;
            tabViews[i] = new TabView(getActivity(), adapter.getPageTitle(i));
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setOnClickListener(v -> contentPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the row; with three pages,
            // each is a third wide.
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // The listener goes on before the adapter so that swipes update the tab row; the explicit
        // selectTab below covers the start position, since setCurrentItem to an unchanged position
        // may not fire onPageSelected.
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        contentPager.setAdapter(adapter);
        // The presenter chooses the opening page; for example, position 1 selects the second page
        // in the pager and the second tab in the row.
        int feedTabPosition = presenter.getFeedTabPosition();
        contentPager.setCurrentItem(feedTabPosition);
        selectTab(feedTabPosition);

        // The tabs exist before the view is set, because setting it shows the new-images mark.
        presenter.setView(this);
        presenter.init();

        searchView.setCursorDrawable(R.drawable.cursor_search);
        searchView.setOnSearchViewListener(searchPresenter.getSearchViewListener());
        searchView.setOnBackButtonClickListener(this::closeSearch);
        searchPresenter.setView(this);

        recyclerTips.setAdapter(searchPresenter.getSearchAdapter());
        // Tips start fully transparent, and SearchPresenter does the fading when asked to show or
        // hide them.
        recyclerTips.setAlpha(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query listener is attached only while the fragment is resumed and is cleared in
        // onPause, so typed text reaches the presenter only while the fragment is resumed.
        searchView.setOnQueryTextListener(searchPresenter.getSearchViewQueryTextListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also fades the tips and closes the search box, so coming back shows the plain
        // category screen.
        hideTipsAnimate();
        searchView.closeSearch();
        searchView.setOnQueryTextListener(null);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter first, then clears the bound view fields; unbinder is null if
        // onCreateView never ran.
        presenter.destroy();
        if (unbinder != null) unbinder.unbind();

        super.onDestroy();
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * New images are a date matter, so the mark goes on the tab sorted by date.
     */
    @Override
    public void indicateNewInTab(boolean isNew) {
        // Relies on tabViews from onViewCreated; true sets the mark and false clears it again.
        tabViews[Tab.NEW.ordinal()].changeIsNewIndicateState(isNew);
    }

    @Override
    public void showTipsAnimate() {
        searchPresenter.showTipsAnimate(recyclerTips);
    }

    @Override
    public void hideTipsAnimate() {
        searchPresenter.hideTipsAnimate(recyclerTips);
    }

    @Override
    public void showSearchResult(String query) {
        searchPresenter.showSearchResultFragment(query);
    }

    @Override
    public void closeSearch() {
        // Unlike hideTipsAnimate, this hides the tips list at once with GONE instead of fading it.
        searchView.closeSearch();
        recyclerTips.setVisibility(View.GONE);
    }

    private int getCategoryId() {
        // For example, arguments holding 5 give 5, while a fragment created without newInstance
        // has no arguments and gets ApiService.CATEGORY_ID_ALL.
        return getArguments() != null ? getArguments().getInt(KEY_CATEGORY_ID, ApiService.CATEGORY_ID_ALL) : ApiService.CATEGORY_ID_ALL;
    }

    /**
     * Marks exactly the tab at position as selected and clears the rest; a position outside 0 to
     * length-1 leaves none selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }
}
