/*
 * Checks BitArray's bit setting, its set count and a round trip through readBits.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class BitArrayTest {

    @Test
    public void setAndClearKeepTheSetCountExact() {
        byte[] bits = BitArray.createBits(10);
        assertEquals(6, bits.length);
        // Setting bit 9 a second time must leave the count unchanged; the test expects two set
        // bits, 0 and 9.
        BitArray.setBit(bits, 9, true);
        BitArray.setBit(bits, 9, true);
        BitArray.setBit(bits, 0, true);
        assertTrue(BitArray.getBit(bits, 9));
        assertEquals(0x02, bits[5]);
        assertEquals(2, BitArray.getSetCount(bits));
        // Clearing twice must likewise lower the count only once.
        BitArray.setBit(bits, 9, false);
        BitArray.setBit(bits, 9, false);
        assertFalse(BitArray.getBit(bits, 9));
        assertEquals(1, BitArray.getSetCount(bits));
    }

    @Test
    public void readBitsGivesBackWhatWasWritten() throws Exception {
        // 600 bits with every even one set, 300 in all.
        byte[] written = BitArray.createBits(600);
        for (int i = 0; i < 600; i += 2) {
            BitArray.setBit(written, i, true);
        }
        // readBits gets only the stream of the written bytes; the test expects an equal array and
        // the same count of 300.
        byte[] read = BitArray.readBits(new DataInputStream(new ByteArrayInputStream(written)));
        assertArrayEquals(written, read);
        assertEquals(300, BitArray.getSetCount(read));
    }
}
