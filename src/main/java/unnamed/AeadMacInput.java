package unnamed;

import com.google.android.gms.internal.zzdub;
import com.google.android.gms.internal.zzdug;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AeadMacInput extends zzdug
{
    private AeadMacInput(zzdub zzdub)
    {
        super(zzdub, null);
    }

    public AeadMacInput(zzdub zzdub, AeadMacInputTag ignored)
    {
        this(zzdub);
    }

    // Both inputs padded to their zzdug.a lengths, followed by their lengths as little-endian longs
    @Override
    public final byte[] a(byte[] bytes, ByteBuffer buffer)
    {
        // Layout: bytes at 0, buffer at x, then the two unpadded lengths at x+z. The gaps stay
        // zero from allocate.
        int x = a(bytes.length);
        int y = buffer.remaining();
        int z = a(y);
        int lengthBytes = 0x10;
        ByteBuffer tmp = ByteBuffer.allocate(x + z + lengthBytes).order(ByteOrder.LITTLE_ENDIAN);
        tmp.put(bytes);
        ((Buffer) tmp).position(x);
        // This consumes buffer, leaving its position at its limit.
        tmp.put(buffer);
        ((Buffer) tmp).position(x + z);
        tmp.putLong(bytes.length);
        tmp.putLong(y);
        return tmp.array();
    }

    @Override
    protected byte[] zza(byte[] bytes, ByteBuffer buffer)
    {
        throw new AbstractMethodError();
    }
}
