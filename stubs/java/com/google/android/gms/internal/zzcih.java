// Stand-in for Play services' internal measurement worker (zzcih): zzve is its worker-thread check;
// no such thread exists here, so it checks nothing.
package com.google.android.gms.internal;

public final class zzcih {
    public void zzve() {
    }
}
