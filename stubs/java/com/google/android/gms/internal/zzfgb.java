// Stand-in for Play services' internal callback type (zzfgb): it declares no methods.
package com.google.android.gms.internal;

public interface zzfgb<T> {
}
