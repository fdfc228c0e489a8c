// Stand-in for Realm Java's RealmResults: live results that re-run their query after each commit
// of the store and tell their listeners when their elements or the elements' values changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final ListenerSet<RealmResults<E>> listeners = new ListenerSet<>();
    private List<E> contents = Collections.emptyList();
    private long evaluatedAt;
    private boolean loaded;

    RealmResults(RealmQuery<E> query, boolean load) {
        this.query = query;
        if (load) {
            evaluate();
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    public E first() {
        List<E> elements = current();
        if (elements.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return elements.get(0);
    }

    public boolean isValid() {
        return !query.realm().isClosed();
    }

    public boolean deleteAllFromRealm() {
        RealmStore store = query.realm().store;
        store.checkWrite();
        boolean deletedAny = false;
        for (E element : new ArrayList<>(current())) {
            if (((RealmObject) element).isValid()) {
                store.delete((RealmObject) element);
                deletedAny = true;
            }
        }
        return deletedAny;
    }

    /**
     * Realm rejects a null listener and a thread without a Looper; this stub accepts both, using
     * the main Looper for the latter.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        current();
        listeners.add(listener);
        query.realm().store.listenedResults.add(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.realm().store.listenedResults.remove(this);
    }

    /** Called by the store after a commit: re-runs the query and posts to the listeners on a change. */
    void onCommit(Set<RealmObject> changed) {
        if (!loaded) {
            return;
        }
        List<E> before = contents;
        evaluate();
        boolean differs = before.size() != contents.size();
        for (int i = 0; !differs && i < contents.size(); i++) {
            differs = before.get(i) != contents.get(i);
        }
        for (int i = 0; !differs && i < contents.size(); i++) {
            differs = changed.contains(contents.get(i));
        }
        if (differs) {
            listeners.post(this);
        }
    }

    void loadAndNotify() {
        evaluate();
        listeners.fire(this);
    }

    private void evaluate() {
        contents = query.evaluate();
        evaluatedAt = query.version();
        loaded = true;
    }

    private List<E> current() {
        if (loaded && evaluatedAt != query.version()) {
            evaluate();
        }
        return contents;
    }
}
