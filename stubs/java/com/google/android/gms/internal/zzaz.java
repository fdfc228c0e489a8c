// Stand-in for Play services' internal response message (zzaz).
package com.google.android.gms.internal;

public final class zzaz {
    public Long zzdt;
}
