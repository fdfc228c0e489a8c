// Stand-in for Play services' internal ChaCha20 base class (zzdub): the 256-bit key, the RFC 7539
// constants, rotate and little-endian words, and the block function over the subclass's rounds.
package com.google.android.gms.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

public abstract class zzdub {
    // "expand 32-byte k" as four little-endian words (RFC 7539 §2.3)
    protected static final int[] a = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    protected final Key b;

    protected zzdub(byte[] key) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        b = new Key(key);
    }

    // Rotates x left by n bits
    protected static int a(int x, int n) {
        return (x << n) | (x >>> -n);
    }

    // The remaining bytes of in as little-endian words
    protected static int[] a(ByteBuffer in) {
        IntBuffer words = in.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] out = new int[words.remaining()];
        words.get(out);
        return out;
    }

    public abstract int a();

    public abstract int[] a(byte[] nonce, int counter);

    public abstract Object b(byte[] nonce);

    public abstract void b(int[] state);

    public abstract void c(int[] state);

    // The block function (RFC 7539 §2.3): the rounds run on a copy, then the state is added to it
    public int[] a(int[] state) {
        int[] x = Arrays.copyOf(state, 16);
        b(x);
        for (int i = 0; i < 16; i++) {
            x[i] += state[i];
        }
        return x;
    }

    protected abstract zzduf zzaj(byte[] nonce);

    protected abstract int zzbqi();

    protected abstract int[] zzd(byte[] nonce, int counter);

    protected abstract void zzf(int[] state);

    protected abstract void zzg(int[] state);

    public static final class Key {
        private final byte[] bytes;

        Key(byte[] bytes) {
            this.bytes = bytes.clone();
        }

        public byte[] getBytes() {
            return bytes.clone();
        }
    }
}
