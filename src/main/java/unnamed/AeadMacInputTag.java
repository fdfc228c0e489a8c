package unnamed;

/**
 * Selects AeadMacInput's public constructor; never read.
 */
public final class AeadMacInputTag
{
    /**
     * Package-private, so only this package can create the selector.
     */
    AeadMacInputTag()
    {
    }
}
