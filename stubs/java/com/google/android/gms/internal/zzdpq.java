// Stand-in for Play services' internal catalogue of key managers (zzdpq).
package com.google.android.gms.internal;

import java.security.GeneralSecurityException;

public interface zzdpq<P> {
    zzdpw<P> zzd(String typeUrl, String primitiveName, int minVersion) throws GeneralSecurityException;
}
