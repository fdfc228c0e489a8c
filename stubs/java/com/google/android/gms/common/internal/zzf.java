// Stand-in for Play services' connection callbacks (common.internal.zzf).
package com.google.android.gms.common.internal;

import android.os.Bundle;

public interface zzf {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
