// Stand-in for the Android Support Library's Fragment: a plain class (not the framework Fragment)
// that its FragmentManager moves through the Android fragment lifecycle.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parent;
    Bundle arguments;
    View view;
    ViewGroup container;
    int containerId;
    String tag;
    boolean added, removing, hidden, detached;
    int backStackNesting;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final Fragment getParentFragment() {
        return parent;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(null, this);
            childFragmentManager.state = state;
        }
        return childFragmentManager;
    }

    public View getView() {
        return view;
    }

    public final Resources getResources() {
        return attachedHost().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    /** The result comes back to this fragment's onActivityResult, see FragmentActivity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        attachedHost().startActivityFromFragment(this, intent, requestCode);
    }

    private FragmentActivity attachedHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return host;
    }

    /** Told by the pager adapters (false for pages other than the current one); nothing here reads it back. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * These lifecycle callbacks are empty and record nothing, so an override that skips super goes
     * unnoticed. The support library's Fragment sets a flag in each, and its FragmentManager
     * throws SuperNotCalledException when super was not called.
     */
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Not called here: a re-created activity adds its fragments again without their own state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
