/*
 * Makes one request to a remote service through a zzcbo client and hands the zzaz reply to a
 * waiting caller. The constructor starts a HandlerThread, builds the client on that thread's
 * looper with this object as both connection callbacks, and calls zzakj(). Each callback puts one
 * zzaz into responseQueue, either the service's reply or the defaultResponse fallback.
 * awaitResponse, called on the caller's thread, takes from that queue. Each callback path then
 * disconnects the client and quits the thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzg;
import com.google.android.gms.internal.zzaz;
import com.google.android.gms.internal.zzcbo;
import com.google.android.gms.internal.zzcbp;
import com.google.android.gms.internal.zzcbt;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class GassClient implements zzf, zzg {
    private final String appId;
    private final String appName;
    private final HandlerThread workerThread;
    private zzcbo serviceClient;
    /**
     * The queue has no capacity bound, so put does not wait for space; the InterruptedException
     * catches around put only cover interruption.
     */
    private final LinkedBlockingQueue<zzaz> responseQueue;

    public GassClient(Context context, String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
        this.workerThread = new HandlerThread("GassClient");
        this.workerThread.start();
        this.serviceClient = new zzcbo(context, this.workerThread.getLooper(), this, this);
        this.responseQueue = new LinkedBlockingQueue<>();
        this.serviceClient.zzakj();
    }

    /**
     * Returns null instead of propagating IllegalStateException or DeadObjectException from
     * zzauq(). onConnected treats a null result as a failed connection.
     */
    private final zzcbt getService() {
        zzcbt service = null;

        try {
            service = this.serviceClient.zzauq();
        } catch (IllegalStateException | DeadObjectException e) {
            ;
        }

        return service;
    }

    /**
     * Disconnects only a non-null client that reports connected or connecting, so calling it again
     * after teardown does nothing.
     */
    private final void disconnectClient() {
        if(this.serviceClient != null && (this.serviceClient.isConnected() || this.serviceClient.isConnecting())){
            this.serviceClient.disconnect();
        }
    }

    /**
     * Fallback reply for every path that has no real one: a new zzaz with only zzdt set, to 32768.
     */
    private static zzaz defaultResponse() {
        zzaz response = new zzaz();
        response.zzdt = 32768L;
        return response;
    }

    /**
     * Waits up to 5000 ms for a queued reply. If the wait times out (poll returns null) or is
     * interrupted, it returns a new defaultResponse, so callers never get null. Each call removes
     * at most one entry.
     */
    public final zzaz awaitResponse(int timeout) {
        zzaz response = null;
        try {
            response = this.responseQueue.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ;
        }
        return response == null?defaultResponse():response;
    }


    @Override
    public final void onConnected(Bundle bundle) {
        // If the service cannot be obtained the fallback is queued and the client ends as after a
        // request.
        zzcbt service = this.getService();
        if(service != null) {
            try {
                zzcbp serviceRequest = new zzcbp(this.appId, this.appName);
                zzaz response = service.zza(serviceRequest).zzaur();
                this.responseQueue.put(response);
            } catch (Throwable e) {
                try {
                    this.responseQueue.put(defaultResponse());
                }
                catch (InterruptedException interrupted) {

                }
            } finally {
                // Runs on success and on failure alike, so the client is released and the thread
                // ended in both cases.
                this.disconnectClient();
                this.workerThread.quit();
            }
        } else {
            this.onConnectionFailed(null);
        }
    }

    @Override
    public final void onConnectionSuspended(int n) {
        // The fallback is queued before teardown, so a caller blocked in awaitResponse is released
        // first.
        try {
            this.responseQueue.put(defaultResponse());
        }
        catch (InterruptedException e) {

        }
        // The connection is over: the client is disconnected and the worker thread ends.
        this.disconnectClient();
        this.workerThread.quit();
    }


    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Also reached from onConnected with a null result when no service could be obtained.
        try {
            this.responseQueue.put(defaultResponse());
        }
        catch (InterruptedException e) {

        }
        // The connection is over: the client is disconnected and the worker thread ends.
        this.disconnectClient();
        this.workerThread.quit();
    }
}
