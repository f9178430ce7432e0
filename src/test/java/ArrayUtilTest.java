/*
 * Checks ArrayUtil's copyRange and selectByMask against expected arrays.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ArrayUtilTest {

    @Test
    public void copyRangeLeavesTheRestNull() {
        // Length 4 with 2 elements copied from a 3-element source: the test expects the remaining
        // slots to be null.
        Object[] copy = ArrayUtil.copyRange(new Object[]{"a", "b", "c"}, 4, 2);
        assertArrayEquals(new Object[]{"a", "b", null, null}, copy);
    }

    @Test
    public void selectByMaskTakesTheMaskedAmongTheFirst32() {
        Object[] array = new Object[40];
        for (int i = 0; i < array.length; i++) {
            array[i] = Integer.valueOf(i);
        }
        // 0x80000005 sets bits 0, 2 and 31; selected[0] holds the elements and selected[1] their
        // indices, none past 31.
        Object[] selected = ArrayUtil.selectByMask(array, 0x80000005);
        assertArrayEquals(new Object[]{0, 2, 31}, (Object[]) selected[0]);
        assertArrayEquals(new int[]{0, 2, 31}, (int[]) selected[1]);
    }
}
