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
    private static void quarterRound(int[] state, int offsetA, int offsetB, int offsetC, int offsetD)
    {
        state[offsetA] += state[offsetB];
        state[offsetD] = a(state[offsetD] ^ state[offsetA], 0x10);
        state[offsetC] += state[offsetD];
        state[offsetB] = a(state[offsetB] ^ state[offsetC], 0xc);
        state[offsetA] += state[offsetB];
        state[offsetD] = a(state[offsetD] ^ state[offsetA], 8);
        state[offsetC] += state[offsetD];
        state[offsetB] = a(state[offsetB] ^ state[offsetC], 7);
    }

    static void setKey(int[] dest, byte[] key)
    {
        // Words from a are copied into the state starting at index 4; keyWords.length decides how
        // many are copied.
        int[] keyWords = a(ByteBuffer.wrap(key));
        System.arraycopy(keyWords, 0, dest, 4, keyWords.length);
    }

    static void setConstants(int[] dest)
    {
        System.arraycopy(a, 0, dest, 0, a.length);
    }

    // 20 rounds as 10 column/diagonal double rounds
    public final void b(int[] state)
    {
        // state has 16 words and is changed in place; each pass runs four column rounds, then four
        // diagonal rounds, in that order.
        for (int i = 0; i < 10; ++i)
        {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }
}
