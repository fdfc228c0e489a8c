// Stand-in for Play services' internal measurement service (zzcim): hands out its worker-thread
// check and its log.
package com.google.android.gms.internal;

public class zzcim {
    private final zzcih worker = new zzcih();
    private final zzchm log = new zzchm();

    public zzcih zzawx() {
        return worker;
    }

    public zzchm zzawy() {
        return log;
    }
}
