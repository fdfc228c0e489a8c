// Stand-in for Play services' internal measurement log (zzchm): its warning channel, and the
// wrapper that marks a log argument (here the value itself).
package com.google.android.gms.internal;

public final class zzchm {
    private final zzcho warnings = new zzcho();

    public zzcho zzazf() {
        return warnings;
    }

    public static Object zzjk(String value) {
        return value;
    }
}
