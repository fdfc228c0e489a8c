/*
 * Sets up ChaCha20 for a 12-byte nonce and a 32-bit block counter. It builds the 16-word starting
 * state and hands out key streams that begin at counter 1. ChaCha20Core supplies the constants,
 * the key placement and the rounds, and c steps the counter from one block to the next.
 */
package unnamed;

import com.google.android.gms.internal.zzduf;

import java.nio.ByteBuffer;

public final class ChaCha20Cipher extends ChaCha20Core
{
    private ChaCha20Cipher(byte[] key)
    {
        super(key);
    }

    public ChaCha20Cipher(byte[] key, ChaCha20CipherTag ignored)
    {
        this(key);
    }

    // Nonce length in bytes (three state words)
    @Override
    public final int a()
    {
        return 0xc;
    }

    // Initial state: constants, key, block counter, nonce
    @Override
    public final int[] a(byte[] nonce, int counter)
    {
        int[] state = new int[0x10];
        setConstants(state);
        setKey(state, b.getBytes());
        // Word 12 holds the counter, and words 13 to 15 take the first three words decoded from
        // the nonce, so the nonce fills the state's last three slots.
        state[0xc] = counter;
        System.arraycopy(a(ByteBuffer.wrap(nonce)), 0, state, 0xd, 3);
        return state;
    }

    // Key stream starting at block counter 1
    @Override
    public final KeyStream b(byte[] nonce)
    {
        return new KeyStream(this, nonce, 1);
    }

    // Advances the block counter
    @Override
    public final void c(int[] state)
    {
        // The counter is changed in place; at Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        ++state[0xc];
    }

    /**
     * These zz overrides only throw, so the cipher's work goes through a, b and c.
     */
    @Override
    protected zzduf zzaj(byte[] bytes)
    {
        throw new AbstractMethodError();
    }

    @Override
    protected int zzbqi()
    {
        throw new AbstractMethodError();
    }

    @Override
    protected int[] zzd(byte[] bytes, int i)
    {
        throw new AbstractMethodError();
    }

    @Override
    protected void zzf(int[] key)
    {
        throw new AbstractMethodError();
    }

    @Override
    protected void zzg(int[] key)
    {
        throw new AbstractMethodError();
    }
}
