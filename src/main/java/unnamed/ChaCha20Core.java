package unnamed;

import com.google.android.gms.internal.zzdub;

import java.nio.ByteBuffer;

abstract class ChaCha20Core extends zzdub
{
    ChaCha20Core(byte[] key)
    {
        super(key);
    }

    /**
     * Updates four state words in place, passing 16, 12, 8 and 7 to a; the int additions wrap
     * modulo 2^32.
     */
    private static void quarterRound(int[] key, int offsetA, int offsetB, int offsetC, int offsetD)
    {
        key[offsetA] += key[offsetB];
        key[offsetD] = a(key[offsetD] ^ key[offsetA], 0x10);
        key[offsetC] += key[offsetD];
        key[offsetB] = a(key[offsetB] ^ key[offsetC], 0xc);
        key[offsetA] += key[offsetB];
        key[offsetD] = a(key[offsetD] ^ key[offsetA], 8);
        key[offsetC] += key[offsetD];
        key[offsetB] = a(key[offsetB] ^ key[offsetC], 7);
    }

    static void setKey(int[] des, byte[] bytes)
    {
        // Words from a are copied into the state starting at index 4; arr.length decides how many
        // are copied.
        int[] arr = a(ByteBuffer.wrap(bytes));
        System.arraycopy(arr, 0, des, 4, arr.length);
    }

    static void setConstants(int[] dest)
    {
        System.arraycopy(a, 0, dest, 0, a.length);
    }

    // 20 rounds as 10 column/diagonal double rounds
    public final void b(int[] key)
    {
        // key is the 16-word state and is changed in place; each pass runs four column rounds,
        // then four diagonal rounds, in that order.
        int count = 10;
        for (int i = 0; i < count; ++i)
        {
            quarterRound(key, 0, 4, 8, 12);
            quarterRound(key, 1, 5, 9, 13);
            quarterRound(key, 2, 6, 10, 14);
            quarterRound(key, 3, 7, 11, 15);
            quarterRound(key, 0, 5, 10, 15);
            quarterRound(key, 1, 6, 11, 12);
            quarterRound(key, 2, 7, 8, 13);
            quarterRound(key, 3, 4, 9, 14);
        }
    }
}
