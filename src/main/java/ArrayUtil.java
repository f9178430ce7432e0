/**
 * Array helpers: copyRange allocates a new array and copies a leading run of the source into it,
 * and selectByMask keeps the elements among the first 32 whose FlagTable.masks entry is fully
 * contained in bitMask, returning them with their original indices.
 */
public class ArrayUtil {

    public static Object[] copyRange(Object[] source, int newLength, int copyLength) {
        Object[] dest = new Object[newLength];
        System.arraycopy(source, 0, dest, 0, copyLength);
        return dest;
    }

    public static Object[] selectByMask(Object[] array, int bitMask) {
        int maxBits = 32;
        int len = Math.min(array.length, maxBits);
        int count = 0;
        for (int i = 0; i < len; i++) {
            if ((bitMask & FlagTable.masks[i]) == FlagTable.masks[i]) {
                count++;
            }
        }
        Object[] result = new Object[count];
        int[] indices = new int[count];
        int pos = 0;
        for (int j = 0; j < len; j++) {
            if ((bitMask & FlagTable.masks[j]) == FlagTable.masks[j]) {
                result[pos] = array[j];
                indices[pos++] = j;
            }
        }
        return new Object[]{result, indices};
    }
}
