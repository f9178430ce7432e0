public class ByteUtil {

    /**
     * Big-endian, the order DataInputStream reads a short in.
     */
    public static void putShort(byte[] b, int off, short v) {
        b[off] = (byte) (v >> 8);
        b[off + 1] = (byte) v;
    }

    public static short getShort(byte[] b, int off) {
        // & 0xFF stops the low byte sign-extending. For example, {0x01, 0x80} gives 0x0180, not a
        // negative value.
        return (short) ((b[off] << 8) | (b[off + 1] & 0xFF));
    }
}
