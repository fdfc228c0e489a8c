// Stand-in for Realm Java's RealmObject. A stored object is the one instance the in-memory store
// keeps per row; its values live in its own fields.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store;
    transient boolean deleted;
    private transient ListenerSet<RealmObject> listeners;

    public RealmObject() {
    }

    public final boolean isValid() {
        return store == null || !deleted;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.delete(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listeners == null) {
            listeners = new ListenerSet<>();
        }
        listeners.add(listener);
        // Unmanaged objects and null listeners are accepted; Realm throws for both.
        if (store != null) {
            store.listenedObjects.add(this);
        }
    }

    public final void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
        }
        if (store != null) {
            store.listenedObjects.remove(this);
        }
    }

    final void notifyListeners() {
        if (listeners != null) {
            listeners.post(this);
        }
    }
}
