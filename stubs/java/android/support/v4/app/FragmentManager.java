// Stand-in for the Android Support Library's FragmentManager: runs transactions (posted to the main
// Looper on commit), keeps the back stack and moves its fragments with the host's lifecycle.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    private final FragmentActivity activity;
    private final Fragment parent;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Fragment> active = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    int state = Fragment.INITIALIZING;
    private boolean executing, scheduled, destroyed;
    private int backStackIndex;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    private FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Added fragments first, then those kept by the back stack or detached; pending adds are not seen. */
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        for (Fragment f : active) {
            if (tag.equals(f.tag)) return f;
        }
        return null;
    }

    /** The added fragments, in the order they were added (Glide looks for the fragment holding a view). */
    public java.util.List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    /** Queued after the transactions already committed. */
    public void popBackStack(String name, int flags) {
        enqueue(() -> popBackStackState(name, flags), false);
    }

    /**
     * Package-private in this stub, while the library's popBackStackImmediate() is public.
     */
    boolean popBackStackImmediate() {
        execPendingActions();
        return popBackStackState(null, 0);
    }

    /**
     * Nothing here tracks whether the host has saved its state, so commit() is never refused for
     * that reason; the library throws IllegalStateException for commit() once onSaveInstanceState
     * has run, unless state loss is allowed.
     */
    int commit(FragmentTransaction transaction, boolean allowStateLoss) {
        if (!enqueue(() -> execute(transaction), allowStateLoss)) return -1;
        return transaction.addToBackStack ? backStackIndex++ : -1;
    }

    /**
     * A transaction added to the back stack runs and is pushed here; the library's commitNow and
     * commitNowAllowingStateLoss throw IllegalStateException for such a transaction.
     */
    void commitNow(FragmentTransaction transaction) {
        if (destroyed || host() == null) throw new IllegalStateException("Fragment host has been destroyed");
        execute(transaction);
    }

    private boolean enqueue(Runnable action, boolean allowStateLoss) {
        if (destroyed || host() == null) {
            if (allowStateLoss) return false;
            throw new IllegalStateException("Activity has been destroyed");
        }
        pending.add(action);
        if (!scheduled) {
            scheduled = true;
            handler.post(() -> {
                scheduled = false;
                execPendingActions();
            });
        }
        return true;
    }

    void execPendingActions() {
        // A nested call returns silently here, where the library throws IllegalStateException
        // because transactions are already being executed.
        if (executing) return;
        executing = true;
        try {
            while (!pending.isEmpty()) pending.remove(0).run();
        } finally {
            executing = false;
        }
    }

    private void execute(FragmentTransaction transaction) {
        ArrayList<FragmentTransaction.Op> done = new ArrayList<>();
        for (FragmentTransaction.Op op : transaction.ops) {
            if (op.cmd != FragmentTransaction.REPLACE) {
                record(transaction, done, op.cmd, op.fragment);
                continue;
            }
            for (Fragment old : new ArrayList<>(added)) {
                if (old != op.fragment && old.containerId == op.fragment.containerId) {
                    record(transaction, done, FragmentTransaction.REMOVE, old);
                }
            }
            if (!added.contains(op.fragment)) record(transaction, done, FragmentTransaction.ADD, op.fragment);
        }
        // Kept for popping, with each replace written out as its removes and add.
        transaction.ops = done;
        if (transaction.addToBackStack) backStack.add(transaction);
        moveAll();
    }

    private void record(FragmentTransaction transaction, ArrayList<FragmentTransaction.Op> done, int cmd, Fragment f) {
        if (transaction.addToBackStack) f.backStackNesting++;
        apply(cmd, f);
        done.add(new FragmentTransaction.Op(cmd, f));
    }

    private boolean popBackStackState(String name, int flags) {
        boolean inclusive = (flags & POP_BACK_STACK_INCLUSIVE) != 0;
        int index = backStack.size() - 1;
        if (name == null) {
            if (inclusive) index = 0;
        } else {
            while (index >= 0 && !name.equals(backStack.get(index).name)) index--;
            if (index < 0) return false;
            if (inclusive) {
                while (index > 0 && name.equals(backStack.get(index - 1).name)) index--;
            } else {
                index++;
            }
        }
        if (index < 0 || index >= backStack.size()) return false;
        while (backStack.size() > index) {
            FragmentTransaction record = backStack.remove(backStack.size() - 1);
            for (FragmentTransaction.Op op : record.ops) op.fragment.backStackNesting--;
            for (int i = record.ops.size() - 1; i >= 0; i--) {
                // The commands come in pairs (add/remove, hide/show, detach/attach): xor 1 reverses one.
                apply(record.ops.get(i).cmd ^ 1, record.ops.get(i).fragment);
            }
        }
        // Like Android, a pop followed at once by other actions lets them settle the fragments.
        if (pending.isEmpty()) moveAll();
        return true;
    }

    private void apply(int cmd, Fragment f) {
        switch (cmd) {
            case FragmentTransaction.ADD:
                if (added.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
                added.add(f);
                if (!active.contains(f)) active.add(f);
                f.added = true;
                f.removing = false;
                break;
            case FragmentTransaction.REMOVE:
                added.remove(f);
                f.added = false;
                f.removing = true;
                break;
            case FragmentTransaction.HIDE:
            case FragmentTransaction.SHOW:
                // No onHiddenChanged call is made here, unlike the library, which calls it when
                // hide or show changes the fragment's hidden state.
                f.hidden = cmd == FragmentTransaction.HIDE;
                if (f.view != null) f.view.setVisibility(f.hidden ? View.GONE : View.VISIBLE);
                break;
            case FragmentTransaction.DETACH:
                added.remove(f);
                f.added = false;
                f.detached = true;
                break;
            case FragmentTransaction.ATTACH:
                if (!added.contains(f)) added.add(f);
                f.added = true;
                f.detached = false;
                break;
        }
    }

    /** Sets the state this manager's fragments follow, then runs what was committed meanwhile. */
    void dispatch(int newState) {
        executing = true;
        try {
            state = newState;
            moveAll();
        } finally {
            executing = false;
        }
        execPendingActions();
    }

    void destroy() {
        destroyed = true;
        execPendingActions();
        dispatch(Fragment.INITIALIZING);
    }

    private void moveAll() {
        for (Fragment f : new ArrayList<>(added)) moveToState(f);
        for (Fragment f : new ArrayList<>(active)) {
            if (f.added) continue;
            moveToState(f);
            if (f.state == Fragment.INITIALIZING) active.remove(f);
        }
    }

    private int targetState(Fragment f) {
        if (f.removing) return Math.min(state, f.backStackNesting > 0 ? Fragment.CREATED : Fragment.INITIALIZING);
        if (f.detached) return Math.min(state, Fragment.CREATED);
        return state;
    }

    private void moveToState(Fragment f) {
        while (f.state < targetState(f)) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = host();
                    f.parent = parent;
                    f.fragmentManager = this;
                    f.onAttach(f.host);
                    f.state = Fragment.CREATED;
                    // Saved state is never handed back: onCreate and onCreateView get null here,
                    // where the library passes each fragment's saved Bundle after a re-creation;
                    // onActivityCreated is not called either, though the library calls it once the
                    // view exists.
                    f.onCreate(null);
                    dispatchChild(f, Fragment.CREATED);
                    break;
                case Fragment.CREATED:
                    f.container = f.containerId != 0 ? findContainer(f) : null;
                    f.view = f.onCreateView(f.host.getLayoutInflater(), f.container, null);
                    if (f.view != null) {
                        if (f.container != null) f.container.addView(f.view);
                        if (f.hidden) f.view.setVisibility(View.GONE);
                        f.onViewCreated(f.view, null);
                    }
                    f.state = Fragment.ACTIVITY_CREATED;
                    dispatchChild(f, Fragment.ACTIVITY_CREATED);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    if (f.childFragmentManager != null) f.childFragmentManager.execPendingActions();
                    f.state = Fragment.STARTED;
                    f.onStart();
                    dispatchChild(f, Fragment.STARTED);
                    break;
                default:
                    if (f.childFragmentManager != null) f.childFragmentManager.execPendingActions();
                    f.state = Fragment.RESUMED;
                    f.onResume();
                    dispatchChild(f, Fragment.RESUMED);
                    break;
            }
        }
        while (f.state > targetState(f)) {
            switch (f.state) {
                case Fragment.RESUMED:
                    dispatchChild(f, Fragment.STARTED);
                    f.state = Fragment.STARTED;
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    dispatchChild(f, Fragment.ACTIVITY_CREATED);
                    f.state = Fragment.ACTIVITY_CREATED;
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    dispatchChild(f, Fragment.CREATED);
                    f.state = Fragment.CREATED;
                    f.onDestroyView();
                    if (f.view != null && f.container != null) f.container.removeView(f.view);
                    f.view = null;
                    f.container = null;
                    break;
                default:
                    if (f.childFragmentManager != null) f.childFragmentManager.destroy();
                    f.childFragmentManager = null;
                    f.state = Fragment.INITIALIZING;
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    f.parent = null;
                    f.fragmentManager = null;
                    f.tag = null;
                    f.containerId = 0;
                    f.removing = f.hidden = f.detached = false;
                    break;
            }
        }
    }

    private void dispatchChild(Fragment f, int newState) {
        if (f.childFragmentManager != null) f.childFragmentManager.dispatch(newState);
    }

    private ViewGroup findContainer(Fragment f) {
        View v = parent == null ? activity.findViewById(f.containerId)
                : parent.view != null ? parent.view.findViewById(f.containerId) : null;
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) v;
    }

    /** What a re-created activity adds again: its fragments, without their own state or the back stack. */
    ArrayList<Bundle> saveState() {
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment f : added) {
            // A pager's adapter makes its pages again.
            if (f.view != null && f.view.getParent() instanceof ViewPager) continue;
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putBundle("arguments", f.arguments);
            b.putString("tag", f.tag);
            b.putInt("container", f.containerId);
            b.putBoolean("hidden", f.hidden);
            saved.add(b);
        }
        return saved;
    }

    void restoreState(ArrayList<Bundle> saved) {
        for (Bundle b : saved) {
            Fragment f;
            try {
                Class<?> type = activity.getClassLoader().loadClass(b.getString("class"));
                f = (Fragment) type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to instantiate fragment " + b.getString("class"), e);
            }
            f.arguments = b.getBundle("arguments");
            f.tag = b.getString("tag");
            f.containerId = b.getInt("container");
            f.hidden = b.getBoolean("hidden");
            apply(FragmentTransaction.ADD, f);
        }
    }
}
