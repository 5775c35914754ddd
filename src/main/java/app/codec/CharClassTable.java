/*
 * Builds two lookup tables once, when the class loads. categoryTable holds 128 shorts indexed by a
 * 7-bit code, and flagTable holds 112 bytes. Each code is first given a category number by range,
 * and that category's mask and mode bits then form its short entry.
 */
package app.codec;

public abstract class CharClassTable {
    public static final short[] categoryTable;
    public static final byte[] flagTable;

    /**
     * Writes value into table[from..to] with both ends inclusive; from > to writes nothing.
     */
    public static void fillRange(byte value, int from, int to, byte[] table) {
        while (from <= to) {
            table[from] = value;
            from++;
        }
    }

    static {
        byte[] classes = new byte[128];
        fillRange((byte) 1, 0, 15, classes);
        fillRange((byte) 2, 16, 31, classes);
        fillRange((byte) 3, 32, 63, classes);
        fillRange((byte) 0, 64, 65, classes);
        fillRange((byte) 4, 66, 95, classes);
        fillRange((byte) 5, 96, 96, classes);
        fillRange((byte) 6, 97, 108, classes);
        fillRange((byte) 7, 109, 109, classes);
        fillRange((byte) 6, 110, 111, classes);
        fillRange((byte) 8, 112, 112, classes);
        fillRange((byte) 9, 113, 115, classes);
        fillRange((byte) 10, 116, 116, classes);
        fillRange((byte) 0, 117, 127, classes);
        byte[] flags = new byte[112];
        // The whole table is set to -2 first so that the narrower ranges below overwrite it.
        fillRange((byte) -2, 0, flags.length - 1, flags);
        fillRange((byte) -1, 8, 11, flags);
        fillRange((byte) 0, 24, 27, flags);
        fillRange((byte) 16, 40, 43, flags);
        fillRange((byte) 0, 58, 59, flags);
        fillRange((byte) 0, 72, 73, flags);
        fillRange((byte) 16, 89, 91, flags);
        fillRange((byte) 16, 104, 104, flags);
        flagTable = flags;
        byte[] transitionTable = new byte[]{0, 0, 0, 0, 31, 15, 15, 15, 7, 7, 7};
        byte[] categoryModes = new byte[]{-2, -2, -2, -2, 0, 48, 16, 64, 80, 32, 96};
        short[] table = new short[128];
        for (int i = 0; i < 128; i++) {
            byte category = classes[i];
            // Example: code 70 is category 4, so (70 & 31) << 8 = 1536, ORed with mode 0.
            // Categories 0 to 3 have mask 0 and give -2.
            int shifted = (i & transitionTable[category]) << 8;
            table[i] = (short) (categoryModes[category] | shifted);
        }
        categoryTable = table;
    }
}
