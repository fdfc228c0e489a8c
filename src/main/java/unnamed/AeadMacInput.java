package unnamed;

import com.google.android.gms.internal.zzdub;
import com.google.android.gms.internal.zzdug;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AeadMacInput extends zzdug
{
    private AeadMacInput(zzdub cipher)
    {
        super(cipher, null);
    }

    public AeadMacInput(zzdub cipher, AeadMacInputTag ignored)
    {
        this(cipher);
    }

    // Both inputs padded to their zzdug.a lengths, followed by their lengths as little-endian longs
    @Override
    public final byte[] a(byte[] aad, ByteBuffer ciphertext)
    {
        // Layout: aad at 0, ciphertext at paddedAadLength, then the two unpadded lengths at
        // paddedAadLength + paddedCiphertextLength. The gaps stay zero from allocate.
        int paddedAadLength = a(aad.length);
        int ciphertextLength = ciphertext.remaining();
        int paddedCiphertextLength = a(ciphertextLength);
        int lengthBytes = 0x10;
        ByteBuffer macInput = ByteBuffer.allocate(paddedAadLength + paddedCiphertextLength + lengthBytes)
                .order(ByteOrder.LITTLE_ENDIAN);
        macInput.put(aad);
        ((Buffer) macInput).position(paddedAadLength);
        // This consumes ciphertext, leaving its position at its limit.
        macInput.put(ciphertext);
        ((Buffer) macInput).position(paddedAadLength + paddedCiphertextLength);
        macInput.putLong(aad.length);
        macInput.putLong(ciphertextLength);
        return macInput.array();
    }

    @Override
    protected byte[] zza(byte[] bytes, ByteBuffer buffer)
    {
        throw new AbstractMethodError();
    }
}
