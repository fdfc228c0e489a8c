// Stand-in for the Android Support Library's FragmentStatePagerAdapter: pages are fragments added
// to the FragmentManager while near the current page and removed when they leave it.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapterBase {

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (fragments.size() <= position) fragments.add(null);
        if (fragments.get(position) != null) return fragments.get(position);
        Fragment fragment = getItem(position);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page's saved state is dropped here; the library keeps and restores it.
        if (position < fragments.size()) fragments.set(position, null);
        transaction().remove((Fragment) object);
    }
}
