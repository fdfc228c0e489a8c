// Stand-in for Play services' internal base64 helper (zzbu): decodes the standard or the URL-safe
// alphabet, padded or not; malformed input gives IllegalArgumentException.
package com.google.android.gms.internal;

import java.util.Base64;

public final class zzbu {
    public static byte[] zza(String encoded, boolean urlSafe) {
        return Base64.getDecoder().decode(encoded.replace('-', '+').replace('_', '/'));
    }
}
