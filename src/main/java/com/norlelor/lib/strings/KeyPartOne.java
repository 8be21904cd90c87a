/*
 * Assembles a nine-byte string. Each byte is a constant shifted right with >>>, which adds no sign
 * bits, and then cast to byte, so only its low eight bits remain. The bytes are decoded with the
 * platform default charset.
 */
package com.norlelor.lib.strings;

final class KeyPartOne {
    /**
     * Temporary for each constant; every step overwrites it, so it carries nothing from one call
     * to the next.
     */
    int scratch;

    // Builds the string byte by byte from shifted constants
    @Override
    public String toString() {
        byte[] varnis = new byte[9];
        scratch = 408974067;
        varnis[0] = (byte) (scratch >>> 23);

        scratch = -1637409726;
        varnis[1] = (byte) (scratch >>> 7);

        scratch = -1452040405;
        varnis[2] = (byte) (scratch >>> 12);

        scratch = 1121294980;
        varnis[3] = (byte) (scratch >>> 7);

        scratch = -15150200;
        varnis[4] = (byte) (scratch >>> 10);

        scratch = -1700777147;
        varnis[5] = (byte) (scratch >>> 8);

        scratch = -843481747;
        varnis[6] = (byte) (scratch >>> 22);

        scratch = -2029032420;
        varnis[7] = (byte) (scratch >>> 21);

        scratch = 648700747;
        varnis[8] = (byte) (scratch >>> 21);

        return new String(varnis);
    }
}
