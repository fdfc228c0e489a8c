// Stand-in for Play services' internal keyset handle (zzdpv).
package com.google.android.gms.internal;

public final class zzdpv {
    final zzdpx keyset;

    zzdpv(zzdpx keyset) {
        this.keyset = keyset;
    }
}
