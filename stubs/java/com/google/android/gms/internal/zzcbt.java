// Stand-in for Play services' internal remote service interface (zzcbt): one request, one answer.
package com.google.android.gms.internal;

import android.os.RemoteException;

public interface zzcbt {
    zzcbr zza(zzcbp request) throws RemoteException;
}
