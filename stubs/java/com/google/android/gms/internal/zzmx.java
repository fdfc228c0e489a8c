// Stand-in for Play services' internal flag (zzmx): a flag and its default value.
package com.google.android.gms.internal;

public class zzmx<T> {
    final T defaultValue;

    public zzmx(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
