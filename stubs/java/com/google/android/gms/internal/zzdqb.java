// Stand-in for Play services' internal keyset reader (zzdqb). The stand-in's keyset format is
// UTF-8 text with one key type URL per line.
package com.google.android.gms.internal;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class zzdqb {
    public static zzdpx zzad(byte[] serialized) throws GeneralSecurityException {
        String text = new String(serialized, StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new zzdpx(Arrays.asList(text.trim().split("\n")));
    }
}
