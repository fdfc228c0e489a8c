/*
 * A Runnable whose run passes the zzdt it was constructed with to the static zzdt.a.
 */
package unnamed;

import com.google.android.gms.internal.zzdt;

public final class TaskRunnable implements Runnable
{
    private zzdt task;
    public TaskRunnable(zzdt task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        zzdt.a(task);
    }
}
