/*
 * Runnable that captures an owner and a timestamp, and when run passes both to the two-argument
 * static zzcgd.a.
 */
package unnamed;

import com.google.android.gms.internal.zzcgd;

public final class TimedTask implements Runnable {
    private zzcgd owner;
    private long timestamp;

    public TimedTask(zzcgd owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        zzcgd.a(this.owner, this.timestamp);
    }
}
