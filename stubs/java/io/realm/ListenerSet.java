// Part of the Realm Java stand-in: the change listeners of one results object or stored object,
// each called on the Looper of the thread that registered it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ListenerSet<T> {
    private final List<Registration> registrations = new ArrayList<>();

    void add(RealmChangeListener<?> listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener) {
                return;
            }
        }
        registrations.add(new Registration(listener));
    }

    void clear() {
        for (Registration registration : registrations) {
            registration.active = false;
        }
        registrations.clear();
    }

    /** Posts one call per listener; a call not yet delivered absorbs later ones. */
    void post(T target) {
        for (Registration registration : registrations) {
            if (!registration.pending) {
                registration.pending = true;
                registration.handler.post(() -> {
                    registration.pending = false;
                    registration.call(target);
                });
            }
        }
    }

    /** Calls every listener now. */
    void fire(T target) {
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.call(target);
        }
    }

    static Handler handler() {
        Looper looper = Looper.myLooper();
        // Off a Looper thread this falls back to the main Looper; Realm throws when a listener is
        // registered there.
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private static final class Registration {
        final RealmChangeListener<?> listener;
        final Handler handler = handler();
        boolean active = true;
        boolean pending;

        Registration(RealmChangeListener<?> listener) {
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        void call(Object target) {
            if (active) {
                ((RealmChangeListener<Object>) listener).onChange(target);
            }
        }
    }
}
