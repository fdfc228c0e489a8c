/*
 * Callback that receives two byte arrays, named realPairBytes and fakePairBytes.
 */
package unnamed;

public interface BytePairListener {
    void onBytePair(byte[] realPairBytes, byte[] fakePairBytes);
}
