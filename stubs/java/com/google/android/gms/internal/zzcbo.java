// Stand-in for Play services' internal client of a remote service (zzcbo): it connects to the
// service put in `service` (none there: the connection fails) and tells its callbacks, on the
// given looper when there is one, else at once.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzg;

public class zzcbo {
    // The service that clients reach; null when it is not there
    public static volatile zzcbt service;

    private static final int SERVICE_MISSING = 1;

    private final Looper looper;
    private final zzf callbacks;
    private final zzg failedListener;
    private volatile zzcbt bound;
    private volatile boolean connecting;

    public zzcbo(Context context, Looper looper, zzf callbacks, zzg failedListener) {
        this.looper = looper;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void zzakj() {
        connecting = true;
        final zzcbt target = service;
        Runnable result = new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (target == null) {
                    failedListener.onConnectionFailed(new ConnectionResult(SERVICE_MISSING));
                } else {
                    bound = target;
                    callbacks.onConnected(null);
                }
            }
        };
        if (looper != null) {
            new Handler(looper).post(result);
        } else {
            result.run();
        }
    }

    public zzcbt zzauq() throws DeadObjectException {
        zzcbt connected = bound;
        if (connected == null) {
            throw new IllegalStateException("Not connected.");
        }
        return connected;
    }

    public boolean isConnected() {
        return bound != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void disconnect() {
        bound = null;
        connecting = false;
    }
}
