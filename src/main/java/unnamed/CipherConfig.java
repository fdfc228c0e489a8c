package unnamed;

/**
 * The second argument of BlockTransform's public constructor; not stored.
 */
public final class CipherConfig
{
    /**
     * Package-private, so only this package can create this argument.
     */
    CipherConfig()
    {
    }
}
