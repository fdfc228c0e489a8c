// Stand-in for Play services' internal keyset handle builder (zzdqt): every key type of the
// keyset must have a registered manager.
package com.google.android.gms.internal;

import java.security.GeneralSecurityException;

public final class zzdqt {
    public static zzdpv zza(zzdpx keyset) throws GeneralSecurityException {
        for (String typeUrl : keyset.typeUrls) {
            if (!zzdqe.hasManager(typeUrl)) {
                throw new GeneralSecurityException("No key manager found for key type " + typeUrl);
            }
        }
        return new zzdpv(keyset);
    }
}
