/*
 * Checks the ChaCha20 and Poly1305 classes against RFC 7539's vectors. A ChaCha20Cipher holds a
 * 32-byte key. A KeyStream made from it with a 12-byte nonce and a starting counter gives one
 * 16-word block per nextWords call, or, once only, a Poly1305 key. The AEAD test chains the pieces
 * in RFC order: the Poly1305 key from counter 0, the ciphertext from cipher.b(nonce), then
 * AeadMacInput's bytes and their tag. For that tag to equal the RFC's, the ciphertext must equal
 * the RFC's.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** RFC 7539 test vectors through ChaCha20Cipher, KeyStream, AeadMacInput and Poly1305. */
public class ChaCha20Poly1305Test {
    private static final byte[] SUNSCREEN = ("Ladies and Gentlemen of the class of '99: If I could offer you only"
            + " one tip for the future, sunscreen would be it.").getBytes(StandardCharsets.US_ASCII);

    /**
     * Hex digits are turned into bytes, with a leading 1 digit so that BigInteger keeps leading
     * zero bytes; the extra byte is then cut off. For example, "004a" becomes 0x1004a, bytes {01,
     * 00, 4a}, returned as {00, 4a}. This needs an even number of digits.
     */
    private static byte[] hex(String s) {
        byte[] b = new BigInteger("1" + s.replace(" ", ""), 16).toByteArray();
        return Arrays.copyOfRange(b, 1, b.length);
    }

    /**
     * 32 consecutive byte values starting at first. key(0) gives 00..1f and key(0x80) gives
     * 80..9f.
     */
    private static byte[] key(int first) {
        byte[] k = new byte[32];
        for (int i = 0; i < 32; i++) {
            k[i] = (byte) (first + i);
        }
        return k;
    }

    // XORs data with the stream's successive blocks, as little-endian bytes
    private static byte[] xor(KeyStream stream, byte[] data) {
        byte[] out = data.clone();
        for (int i = 0; i < out.length; i += 64) {
            // 16 words are written little-endian into 64 bytes. A short last block is only partly
            // used: the 114-byte text takes 64 and then 50 bytes.
            ByteBuffer block = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
            block.asIntBuffer().put(stream.nextWords());
            for (int j = i; j < Math.min(i + 64, out.length); j++) {
                out[j] ^= block.get(j - i);
            }
        }
        return out;
    }

    @Test
    public void keyStreamGivesRfcBlockAndCiphertext() {
        ChaCha20Cipher cipher = new ChaCha20Cipher(key(0), null);
        // Counter 1 with this nonce gives the RFC's block-function example. The expected words are
        // the output block.
        int[] block = new KeyStream(cipher, hex("000000090000004a00000000"), 1).nextWords();
        assertArrayEquals(new int[] {0xe4e7f110, 0x15593bd1, 0x1fdd0f50, 0xc47120a3, 0xc7f4d1c7, 0x0368c033,
                0x9aaa2204, 0x4e6cd4c3, 0x466482d2, 0x09aa9f07, 0x05d7c214, 0xa2028bd9, 0xd19c12b5, 0xb94e16de,
                0xe883d0cb, 0x4e3c50a2}, block);

        // Encryption starts at counter 1 with the RFC's encryption nonce.
        KeyStream stream = new KeyStream(cipher, hex("000000000000004a00000000"), 1);
        assertArrayEquals(hex("6e2e359a2568f98041ba0728dd0d6981e97e7aec1d4360c20a27afccfd9fae0bf91b65c5524733ab"
                + "8f593dabcd62b3571639d624e65152ab8f530c359f0861d807ca0dbf500d6a6156a38e088a22b65e52bc514d16ccf80681"
                + "8ce91ab77937365af90bbf74a35be6b40b8eedf2785e42874d"), xor(stream, SUNSCREEN));
    }

    @Test
    public void shortKeyAndSecondPolyKeyBlockAreRefused() {
        try {
            new ChaCha20Cipher(new byte[16], null);
            fail("16-byte key accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Counter 0 and a zero nonce. A stream gives its Poly1305 key block only once, and a
        // second call throws IllegalStateException.
        KeyStream stream = new KeyStream(new ChaCha20Cipher(key(0), null), new byte[12], 0);
        stream.polyKeyBlock(32);
        try {
            stream.polyKeyBlock(32);
            fail("second polyKeyBlock accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void poly1305GivesRfcTagAndRefusesWrongKeyLength() {
        // A 32-byte one-time key and the RFC's Poly1305 example message. A 31-byte key throws
        // IllegalArgumentException.
        byte[] tag = Poly1305.computeTag(hex("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b"),
                "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII));
        assertArrayEquals(hex("a8061dc1305136c6c22b8baf0c0127a9"), tag);
        try {
            Poly1305.computeTag(new byte[31], new byte[1]);
            fail("31-byte key accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aeadTagInputGivesRfcTag() {
        ChaCha20Cipher cipher = new ChaCha20Cipher(key(0x80), null);
        byte[] nonce = hex("070000004041424344454647");
        byte[] aad = hex("50515253c0c1c2c3c4c5c6c7");
        // The Poly1305 key is the first 32 bytes of the counter-0 block for this nonce.
        byte[] polyKey = new KeyStream(cipher, nonce, 0).polyKeyBlock(32);
        assertArrayEquals(hex("7bac2b252db447af09b67a55a4e955840ae1d6731075d9eb2a9375783ed553ff"), polyKey);

        byte[] ct = xor(cipher.b(nonce), SUNSCREEN);
        byte[] macData = new AeadMacInput(cipher, null).a(aad, ByteBuffer.wrap(ct));
        // The expected MAC input runs as follows. The 12-byte aad is padded with 4 zeros to 16.
        // The 114-byte ciphertext is padded with 14 zeros to 128. Then both lengths follow as
        // 8-byte little-endian values. That totals 16 + 128 + 16 = 160 bytes.
        ByteBuffer expected = ByteBuffer.allocate(160).order(ByteOrder.LITTLE_ENDIAN);
        expected.put(aad).put(new byte[4]).put(ct).put(new byte[14]).putLong(12).putLong(114);
        assertArrayEquals(expected.array(), macData);
        assertArrayEquals(hex("1ae10b594f09e26a7e902ecbd0600691"), Poly1305.computeTag(polyKey, macData));
    }
}
