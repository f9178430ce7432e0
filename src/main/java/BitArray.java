/*
 * Packs a bit set into a byte array with a four-byte header and keeps the header's set-bit count
 * in step with the bits: createBits and readBits build the buffer, setBit changes one bit and the
 * count, and getBit and getSetCount read them back.
 */
import java.io.DataInputStream;
import java.io.IOException;

// Layout: bytes 0-1 hold the bit count, bytes 2-3 the number of set bits, then the bits themselves.
public class BitArray {

    public static byte[] createBits(int bitCount) {
        // The header is followed by one byte for each started group of eight bits, so bitCount 10
        // gives 4 + 2 = 6 bytes.
        byte[] buf = new byte[4 + (bitCount + 7) / 8];
        ByteUtil.putShort(buf, 0, (short) bitCount);
        return buf;
    }

    public static byte[] readBits(DataInputStream in) throws IOException {
        int bitCount = in.readUnsignedShort();
        byte[] buf = new byte[4 + (bitCount + 7) / 8];
        ByteUtil.putShort(buf, 0, (short) bitCount);
        in.readFully(buf, 2, 2 + (bitCount + 7) / 8);
        return buf;
    }

    public static void setBit(byte[] buf, int bitIndex, boolean value) {
        int changed = 0;
        int byteIndex = 4 + bitIndex / 8;
        byte b = buf[byteIndex];
        if (value) {
            if (!getBit(buf, bitIndex)) {
                buf[byteIndex] = (byte) (b | 1 << (bitIndex % 8));
                changed = 1;
            }
        } else if (getBit(buf, bitIndex)) {
            buf[byteIndex] = (byte) (b & ~(1 << (bitIndex % 8)));
            changed = -1;
        }
        // The stored count moves only when the bit actually flips, so setting a bit that is
        // already set leaves it unchanged.
        ByteUtil.putShort(buf, 2, (short) (getSetCount(buf) + changed));
    }

    public static boolean getBit(byte[] buf, int bitIndex) {
        return (buf[4 + (bitIndex / 8)] & (1 << (bitIndex % 8))) != 0;
    }

    public static int getSetCount(byte[] buf) {
        return ByteUtil.getShort(buf, 2) & 0xFFFF;
    }
}
