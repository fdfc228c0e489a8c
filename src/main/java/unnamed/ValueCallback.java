/*
 * Implements zzfgb for zzdtt and declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.zzdtt;
import com.google.android.gms.internal.zzfgb;

public final class ValueCallback implements zzfgb<zzdtt>
{
}
