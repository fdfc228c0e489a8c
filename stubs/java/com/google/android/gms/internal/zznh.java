// Stand-in for Play services' internal flag list (zznh): the base64 keyset flag, empty by default.
package com.google.android.gms.internal;

public final class zznh {
    public static final zzmx<String> zzbnt = new zzmx<>("");
}
