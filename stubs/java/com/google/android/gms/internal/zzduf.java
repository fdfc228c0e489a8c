// Stand-in for Play services' internal zzduf: only the return type of zzdub.zzaj.
package com.google.android.gms.internal;

public final class zzduf {
}
