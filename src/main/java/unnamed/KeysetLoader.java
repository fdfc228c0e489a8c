/*
 * Builds a keyset handle once and caches it in a static field. tryLoadKeyset reads a string for
 * the zznh.zzbnt key, turns it into bytes with zzbu.zza and parses the bytes with zzdqb.zzad. It
 * then registers each zzdqs.zzlta entry with zzdqe and creates the handle with zzdqt.zza. An empty
 * string, an IllegalArgumentException or a GeneralSecurityException all come back as false.
 */
package unnamed;

import com.google.android.gms.internal.zzbu;
import com.google.android.gms.internal.zzdpv;
import com.google.android.gms.internal.zzdpw;
import com.google.android.gms.internal.zzdpx;
import com.google.android.gms.internal.zzdqb;
import com.google.android.gms.internal.zzdqe;
import com.google.android.gms.internal.zzdqs;
import com.google.android.gms.internal.zzdqt;
import com.google.android.gms.internal.zzdtf;
import com.google.android.gms.internal.zzkb;
import com.google.android.gms.internal.zzmx;
import com.google.android.gms.internal.zznh;

import java.security.GeneralSecurityException;

public final class KeysetLoader {
    static zzdpv keysetHandle;

    /**
     * Returns true at once when a handle is cached, so the load runs only until the first success.
     */
    public static boolean tryLoadKeyset() {
        if(KeysetLoader.keysetHandle != null)
            return true;
        zzmx<String> key = zznh.zzbnt;
        String keysetString = zzkb.zzif().zzd(key);

        // Returns false and leaves the handle null, so a later call tries again.
        if(keysetString.length() == 0) {
            return false;
        }

        byte[] decoded;
        try{
            decoded = zzbu.zza(keysetString, true);
        }
        catch(IllegalArgumentException e) {
            return false;
        }

        try {
            zzdpx keyset = zzdqb.zzad(decoded);

            // Register every entry of the default configuration before building the handle
            for(zzdtf entry : zzdqs.zzlta.zzbqf()) {
                // Any of the three empty fields throws; the catch below turns it into false, after
                // earlier entries were already passed to zzdqe.zza.
                if(entry.zzbon().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }

                if(entry.zzbov().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }

                if(entry.zzboy().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }

                zzdpw keyManager = zzdqe.zzog(entry.zzboy()).zzd(entry.zzbon(), entry.zzbov(), entry.zzbow());
                zzdqe.zza(entry.zzbon(), keyManager, entry.zzbox());
            }

            KeysetLoader.keysetHandle = zzdqt.zza(keyset);

        }
        catch(GeneralSecurityException e) {
            return false;
        }
        // Reports whether zzdqt.zza gave a non-null handle. If it gave null, the cache stays empty
        // and the next call starts over.
        return KeysetLoader.keysetHandle != null;
    }
}
