// Stand-in for Play services' internal log channel (zzcho): messages are dropped.
package com.google.android.gms.internal;

public final class zzcho {
    public void zzj(String message, Object arg) {
    }
}
