// Stand-in for Play services' internal AEAD base class (zzdug): the RFC 7539 §2.8 padding length
// of the Poly1305 input.
package com.google.android.gms.internal;

import java.nio.ByteBuffer;

public abstract class zzdug {
    protected zzdug(zzdub cipher, Object tag) {
    }

    // length rounded up to a multiple of 16
    protected static int a(int length) {
        return (length + 15) / 16 * 16;
    }

    public abstract byte[] a(byte[] aad, ByteBuffer ciphertext);

    protected abstract byte[] zza(byte[] aad, ByteBuffer ciphertext);
}
