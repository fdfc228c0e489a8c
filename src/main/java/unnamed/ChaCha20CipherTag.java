package unnamed;

/**
 * Selects ChaCha20Cipher's public constructor; never read.
 */
public final class ChaCha20CipherTag
{
    /**
     * Package-private, so only this package can create the selector.
     */
    ChaCha20CipherTag()
    {
    }
}
