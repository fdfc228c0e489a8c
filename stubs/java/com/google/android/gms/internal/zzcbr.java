// Stand-in for Play services' internal service answer (zzcbr): holds the response.
package com.google.android.gms.internal;

public final class zzcbr {
    private final zzaz response;

    public zzcbr(zzaz response) {
        this.response = response;
    }

    public zzaz zzaur() {
        return response;
    }
}
