// Stand-in for Play services' internal flag store (zznf): the values set for flags, else their
// defaults.
package com.google.android.gms.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zznf {
    private final Map<zzmx<?>, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T zzd(zzmx<T> flag) {
        return values.containsKey(flag) ? (T) values.get(flag) : flag.defaultValue;
    }

    public <T> void set(zzmx<T> flag, T value) {
        values.put(flag, value);
    }
}
