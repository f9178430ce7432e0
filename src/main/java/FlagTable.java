public class FlagTable {

    /**
     * masks[i] has bit i set and no other.
     */
    public static final int[] masks = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            // masks[31] is 1 << 31, which is negative (Integer.MIN_VALUE).
            masks[i] = 1 << i;
        }
    }
}
