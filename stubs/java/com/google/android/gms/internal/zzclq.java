// Stand-in for Play services' internal measurement utilities (zzclq): null-safe string equality.
package com.google.android.gms.internal;

public final class zzclq {
    public static boolean zzas(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
