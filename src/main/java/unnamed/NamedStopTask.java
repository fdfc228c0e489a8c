/*
 * Runnable that captures an owner, a name and a timestamp, and when run passes all three to the
 * static zzcgd.b.
 */
package unnamed;

import com.google.android.gms.internal.zzcgd;

public final class NamedStopTask implements Runnable {
    private zzcgd owner;
    private String name;
    private long timestamp;

    public NamedStopTask(zzcgd owner, String name, long timestamp) {
        this.owner = owner;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        zzcgd.b(this.owner, this.name, this.timestamp);
    }
}
