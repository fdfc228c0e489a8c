// Part of the stand-in for the Android Support Library's fragment pager adapters: what
// FragmentPagerAdapter and FragmentStatePagerAdapter share (one transaction per pager update,
// the primary page's visible hint, pages matched to views).
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

abstract class FragmentPagerAdapterBase extends PagerAdapter {

    final FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment primary;

    FragmentPagerAdapterBase(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    /** The transaction of the current pager update, begun on first use. */
    FragmentTransaction transaction() {
        if (transaction == null) transaction = manager.beginTransaction();
        return transaction;
    }

    boolean isPrimary(Fragment fragment) {
        return fragment == primary;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            // Only the visible hint changes here; the library also sets menu visibility.
            if (primary != null) primary.setUserVisibleHint(false);
            if (fragment != null) fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
