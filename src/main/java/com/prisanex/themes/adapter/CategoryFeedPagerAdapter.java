package com.prisanex.themes.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prisanex.themes.lib.model.Tab;
import com.prisanex.themes.ui.FeedFragment;

/**
 * Creates one FeedFragment per Tab up front, in Tab order, so position i always maps to
 * Tab.values()[i].
 */
public final class CategoryFeedPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private FeedFragment[] feedFragments = new FeedFragment[Tab.values().length];

    public CategoryFeedPagerAdapter(FragmentManager fm, Context context, int categoryId) {
        super(fm);
        this.context = context;
        for (int i = 0; i < Tab.values().length; i++) {
            feedFragments[i] = FeedFragment.newInstance(categoryId, Tab.values()[i].getSort(), null);
        }
    }

    /**
     * Returns the page the pager holds at the position: getItem's instance, or the one the fragment
     * manager kept after a re-creation. Position must run from 0 to the Tab count minus one.
     */
    public FeedFragment getRegisteredFragment(int position) {
        return feedFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        feedFragments[position] = (FeedFragment) super.instantiateItem(container, position);
        return feedFragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return feedFragments[position];
    }

    @Override
    public int getCount() {
        return Tab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Tab.values()[position].getTitle(context);
    }

}
