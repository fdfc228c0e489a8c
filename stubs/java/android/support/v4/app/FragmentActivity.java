// Stand-in for the Android Support Library's FragmentActivity: an Activity whose lifecycle drives
// its FragmentManager, which pops the back stack on back and routes results to fragments.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

public class FragmentActivity extends Activity {

    private static final String FRAGMENTS_KEY = "android:support:fragments";

    private final FragmentManager fragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    private int resultIndex;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Bundle> saved = savedInstanceState == null ? null
                : savedInstanceState.<Bundle>getParcelableArrayList(FRAGMENTS_KEY);
        if (saved != null) fragments.restoreState(saved);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.execPendingActions();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(FRAGMENTS_KEY, fragments.saveState());
    }

    /** Pops one back-stack entry, else finishes through finish(), so a screen's result goes back. */
    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) finishAfterTransition();
    }

    /**
     * Remembers the fragment under a small number put in the upper 16 bits of the request code;
     * onActivityResult hands the result back to it with the fragment's own code.
     */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        resultIndex = resultIndex % 0x7fff + 1;
        resultFragments.put(resultIndex, fragment);
        startActivityForResult(intent, (resultIndex << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Fragment fragment = resultFragments.get(index);
        resultFragments.remove(index);
        if (fragment != null && fragment.host == this) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }
}
