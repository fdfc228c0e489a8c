/*
 * Computes a 16-byte Poly1305 tag over a message with a 32-byte key. The first 16 key bytes,
 * clamped, form the multiplier r, and the last 16 form s, which is added at the end. The
 * accumulator h lives in five 26-bit limbs, t0 to t4. Each 16-byte block, with a 1 byte appended,
 * is added to h, and h is then multiplied by r modulo 2^130 - 5. Finally h is fully reduced and s
 * is added modulo 2^128.
 */
package unnamed;

import java.util.Arrays;

public final class Poly1305
{
    private static long readLe32(byte[] bytes, int index)
    {
        return ((bytes[index] & 0xff)
                | (bytes[index + 1] & 0xff) << 8
                | (bytes[index + 2] & 0xff) << 16
                | (bytes[index + 3] & 0xff) << 24)
                & 0xffffffffL;
    }

    /**
     * Reads 4 bytes at index, shifts right and keeps 26 bits. The pairs (0,0), (3,2), (6,4), (9,6)
     * and (12,8) pick out bits 0, 26, 52, 78 and 104 of a 16-byte value.
     */
    private static long readLimb(byte[] bytes, int index, int shift)
    {
        return (readLe32(bytes, index) >> shift) & 0x3ffffffL;
    }

    private static void writeLe32(byte[] dst, long value, int offset)
    {
        for (int i = 0; i < 4; ++i)
        {
            dst[offset + i] = (byte)(value & 0xff);
            value >>= 8;
        }
    }

    public static byte[] computeTag(byte[] key, byte[] message)
    {
        int blockSize = 16;
        int keyLength = 32;
        long t0, t1, t2, t3, t4;
        t0 = t1 = t2 = t3 = t4 = 0L;
        if (key.length != keyLength)
        {
            throw new IllegalArgumentException("The key length in bytes must be " + keyLength + ".");
        }
        // r as 26-bit limbs, clamped
        long r0 = 0x3ffffff & readLimb(key, 0, 0);
        long r1 = 0x3ffff03 & readLimb(key, 3, 2);
        long r2 = 0x3ffc0ff & readLimb(key, 6, 4);
        long r3 = 0x3f03fff & readLimb(key, 9, 6);
        long r4 = 0x00fffff & readLimb(key, 12, 8);
        // 2^130 is congruent to 5 modulo 2^130 - 5, so product terms that land at 2^130 or above
        // are folded back in using these multiples of 5.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        int offset = 0;
        int length = message.length;
        byte[] temp = new byte[blockSize + 1];
        for (offset = 0; offset < length; offset += blockSize)
        {
            int low = Math.min(blockSize, length - offset);
            System.arraycopy(message, offset, temp, 0, low);
            temp[low] = 1;
            if (low != blockSize)
            {
                Arrays.fill(temp, low + 1, blockSize + 1, (byte)0);
            }
            t0 += readLimb(temp, 0, 0);
            t1 += readLimb(temp, 3, 2);
            t2 += readLimb(temp, 6, 4);
            t3 += readLimb(temp, 9, 6);
            t4 += readLimb(temp, 12, 8) | (temp[16] << 24);
            // Limbs stay near 2^27 after the block is added, and s values stay below 2^29, so each
            // sum of five products stays well under 2^63.
            long tx0 = (t0 * r0) + (t1 * s4) + (t2 * s3) + (t3 * s2) + (t4 * s1);
            long tx1 = (tx0 >> 26) + (t0 * r1) + (t1 * r0) + (t2 * s4) + (t3 * s3) + (t4 * s2);
            long tx2 = (tx1 >> 26) + (t0 * r2) + (t1 * r1) + (t2 * r0) + (t3 * s4) + (t4 * s3);
            long tx3 = (tx2 >> 26) + (t0 * r3) + (t1 * r2) + (t2 * r1) + (t3 * r0) + (t4 * s4);
            long tx4 = (tx3 >> 26) + (t0 * r4) + (t1 * r3) + (t2 * r2) + (t3 * r1) + (t4 * r0);
            t2 = tx2 & 0x03ffffff;
            t3 = tx3 & 0x03ffffff;
            t4 = tx4 & 0x03ffffff;
            // The carry out of limb 4 counts multiples of 2^130, so it re-enters limb 0 multiplied
            // by 5.
            long tx5 = (tx0 & 0x03ffffff) + (tx4 >> 26) * 5L;
            t0 = tx5 & 0x03ffffff;
            t1 = (tx1 & 0x03ffffff) + (tx5 >> 26);
        }
        // Full carry propagation
        {
            int mask = 0x03ffffff;
            t2 += t1 >> 26;
            t1 = t1 & mask;
            t3 += t2 >> 26;
            t2 = t2 & mask;
            t4 += t3 >> 26;
            t3 = t3 & mask;
            t0 += (t4 >> 26) * 5L;
            t4 = t4 & mask;
            t1 += t0 >> 26;
            t0 = t0 & mask;
        }
        // g = h + 5 - 2^130, used instead of h when it is not negative
        long g0 = t0 + 5L;
        long g1 = t1 + (g0 >> 26);
        long g2 = t2 + (g1 >> 26);
        g0 &= 0x03ffffff;
        long g3 = t3 + (g2 >> 26);
        g1 &= 0x03ffffff;
        long g4 = t4 + (g3 >> 26) - 0x04000000;
        g2 &= 0x03ffffff;
        // The mask is all ones when g4 is negative, which keeps h; otherwise it is zero and g is
        // kept. The choice is made without a branch.
        long mask = g4 >> 63;
        g3 &= 0x03ffffff;
        t0 = (t0 & mask) | (g0 & (~mask));
        t1 = (t1 & mask) | (g1 & (~mask));
        t2 = (t2 & mask) | (g2 & (~mask));
        t3 = (t3 & mask) | (g3 & (~mask));
        t4 = (t4 & mask) | (g4 & (~mask));
        // Repack into 32-bit words and add s, the second half of the key
        long f0 = readLe32(key, 16) + ((t0 | (t1 << 26)) & 0xffffffffL);
        long f1 = (f0 >> 32) + (((t1 >> 6) | (t2 << 20)) & 0xffffffffL) + readLe32(key, 20);
        long f2 = (((t2 >> 12) | (t3 << 14)) & 0xffffffffL) + readLe32(key, 24) + (f1 >> 32);
        long f3 = ((f2 >> 32) + (((t4 << 8) | (t3 >> 18)) & 0xffffffffL) + readLe32(key, 28)) & 0xffffffffL;
        final byte[] macBytes = new byte[blockSize];
        writeLe32(macBytes, f0 & 0xffffffffL, 0);
        writeLe32(macBytes, f1 & 0xffffffffL, 4);
        writeLe32(macBytes, f2 & 0xffffffffL, 8);
        writeLe32(macBytes, f3, 12);
        return macBytes;
    }
}
