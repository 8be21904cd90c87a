/*
 * Assembles an eleven-byte string by the same rule: each constant is shifted right with >>> and
 * truncated to its low eight bits by the byte cast. The bytes are decoded with the platform
 * default charset.
 */
package com.norlelor.lib.strings;

final class KeyPartTwo {
    /**
     * Temporary that each step overwrites; nothing in it is read after toString returns.
     */
    int scratch;

    // Builds the string byte by byte from shifted constants
    @Override
    public String toString() {
        byte[] varnis = new byte[11];
        scratch = -405510342;
        varnis[0] = (byte) (scratch >>> 5);
        scratch = 1323458740;
        varnis[1] = (byte) (scratch >>> 9);

        scratch = 242807769;
        varnis[2] = (byte) (scratch >>> 22);
        scratch = -282665639;
        varnis[3] = (byte) (scratch >>> 13);
        scratch = -957561758;
        varnis[4] = (byte) (scratch >>> 21);
        scratch = -1365744543;
        varnis[5] = (byte) (scratch >>> 9);
        scratch = 1946366037;
        varnis[6] = (byte) (scratch >>> 12);

        scratch = -977255560;
        varnis[7] = (byte) (scratch >>> 4);

        scratch = -264450341;
        varnis[8] = (byte) (scratch >>> 10);
        scratch = -375844236;
        varnis[9] = (byte) (scratch >>> 15);

        // The last byte follows the same shift-and-truncate rule as the others.
        scratch = 823890482;

        varnis[10] = (byte) (scratch >>> 15);
        return new String(varnis);
    }
}
