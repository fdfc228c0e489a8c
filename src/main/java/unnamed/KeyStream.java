/*
 * Produces key stream words one block at a time from a cipher's state. The constructor builds the
 * state for a nonce and counter and computes the first block. polyKeyBlock may take the block's
 * first 8 words once, and only before nextWords. After that, each nextWords call returns 16 words:
 * the unused tail of the current block, then the head of the next block.
 */
package unnamed;

import com.google.android.gms.internal.zzdub;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class KeyStream
{
    private zzdub cipher;
    /**
     * The same array is reused for every nextWords result, so each call overwrites the array
     * returned before.
     */
    private int[] output;
    /**
     * The index in block of the first word not yet handed out. It is 0, or 8 once polyKeyBlock has
     * run.
     */
    private int offset;
    private int[] state;
    private int[] block;
    private boolean started;

    public KeyStream(zzdub cipher, byte[] nonce, int counter)
    {
        this.cipher = cipher;
        output = new int[0x10];
        offset = 0;
        state = cipher.a(nonce, counter);
        block = cipher.a(state);
        started = false;
    }

    public final byte[] polyKeyBlock(int ignored)
    {
        if (started)
        {
            throw new IllegalStateException("first can only be called once and before next().");
        }
        started = true;
        // The remaining words of this block are handed out by nextWords()
        offset = 8;
        // 32 bytes: the first 8 block words in little-endian order.
        ByteBuffer buffer = ByteBuffer.allocate(0x20).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asIntBuffer().put(
                block,
                0,
                8);
        return buffer.array();
    }

    /**
     * With offset 8, words 8 to 15 of the current block fill output 0 to 7, and words 0 to 7 of
     * the next block fill output 8 to 15. With offset 0, the whole current block is returned and
     * the newly computed block is kept whole for the next call.
     */
    public final int[] nextWords()
    {
        started = true;
        System.arraycopy(
                block,
                this.offset,
                output,
                0,
                0x10 - this.offset);
        cipher.c(state);
        block = cipher.a(state);
        System.arraycopy(
                block,
                0,
                output,
                0x10 - this.offset,
                this.offset);
        return output;
    }
}
