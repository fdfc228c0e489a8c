// Stand-in for Realm Java (4.x API): a handle on an in-memory store (RealmStore) named by its
// configuration. Asynchronous transactions run at once on the caller's thread over a separate
// handle; their callbacks are posted to the caller's Looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collection;

public final class Realm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Realm.init installs a default configuration, but this stub clears it, so
        // getDefaultInstance throws until setDefaultConfiguration is called.
        if (RealmStore.init(context)) {
            defaultConfiguration = null;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration, RealmStore.open(configuration));
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        // Realm throws here on a closed instance; this stub does not check whether the instance is
        // closed.
        store.commit();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (store.inTransaction()) {
            // Not nested in the open write transaction: run after it, from the Looper.
            ListenerSet.handler().post(() -> executeTransactionAsync(transaction, onSuccess, onError));
            return;
        }
        Realm realm = new Realm(configuration, store);
        Throwable failure = null;
        store.begin();
        try {
            transaction.execute(realm);
            // The commit, as Realm's, fails on a handle closed inside its own transaction.
            realm.checkOpen();
            store.commit();
        } catch (RuntimeException | Error e) {
            store.rollback();
            failure = e;
        }
        realm.close();
        Throwable error = failure;
        Runnable callback = () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            } else {
                // Realm throws a RealmException on the caller's thread when no OnError is given;
                // this stub only logs the failure.
                Log.e("Realm", "Async transaction failed", error);
            }
        };
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            // Realm refuses callbacks on a thread without a Looper; this stub runs them at once.
            callback.run();
        }
    }

    public void insert(RealmModel object) {
        store.insert(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store.insert(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store.insert(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store.insert(object, true);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Realm rejects unmanaged objects here; this stub copies them.
        return RealmStore.copy(realmObject);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.deleteAll(clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
