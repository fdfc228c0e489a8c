// Stand-in for Play services' internal default configuration (zzdqs): its entries start empty.
package com.google.android.gms.internal;

public final class zzdqs {
    public static final zzdtv zzlta = new zzdtv();
}
