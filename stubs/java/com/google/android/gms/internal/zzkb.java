// Stand-in for Play services' internal flag access (zzkb): the process's flag store.
package com.google.android.gms.internal;

public final class zzkb {
    private static final zznf flags = new zznf();

    public static zznf zzif() {
        return flags;
    }
}
