// Stand-in for Play services' connection-failed listener (common.internal.zzg).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public interface zzg {
    void onConnectionFailed(ConnectionResult result);
}
