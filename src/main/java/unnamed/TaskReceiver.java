/*
 * A broadcast receiver that, on any intent, passes the zzdt it was constructed with to the static
 * zzdt.a; the context and intent are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.zzdt;

public final class TaskReceiver extends BroadcastReceiver
{
    private zzdt task;
    public TaskReceiver(zzdt task)
    {
        super();
        this.task = task;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        zzdt.a(task);
    }
}
