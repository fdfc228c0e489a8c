// Stand-in for the Android Support Library's FragmentTransaction: records operations that its
// FragmentManager runs on commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {

    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    // Paired so that cmd ^ 1 undoes cmd.
    static final int ADD = 0, REMOVE = 1, HIDE = 2, SHOW = 3, DETACH = 4, ATTACH = 5, REPLACE = 6;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager manager;
    ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    /**
     * Package-private in this stub, as is attach below; both are public in the library.
     */
    FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, 0, fragment, null);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, 0, fragment, null);
    }

    /**
     * A new tag or container overwrites the fragment's old one here; the library throws
     * IllegalStateException when either would change.
     */
    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (cmd == ADD || cmd == REPLACE) {
            if (tag != null) fragment.tag = tag;
            if (containerViewId != 0) fragment.containerId = containerViewId;
        }
        ops.add(new Op(cmd, fragment));
        return this;
    }

    /** Animations are not played. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    /**
     * The transition is ignored, like the animations.
     */
    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Runs on the main Looper after what was committed before (and at the host's next onStart/onResume). */
    public int commit() {
        markCommitted();
        return manager.commit(this, false);
    }

    public int commitAllowingStateLoss() {
        markCommitted();
        return manager.commit(this, true);
    }

    /** Runs at once. */
    public void commitNowAllowingStateLoss() {
        markCommitted();
        manager.commitNow(this);
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }
}
