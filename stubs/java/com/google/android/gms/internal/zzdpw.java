// Stand-in for Play services' internal key manager type (zzdpw).
package com.google.android.gms.internal;

public interface zzdpw<P> {
}
