/*
 * Assembles an eight-byte string in the same way: each constant is shifted right with >>> and cast
 * to byte, which keeps only its low eight bits. The result is decoded with the platform default
 * charset.
 */
package com.norlelor.lib.strings;

final class KeyPartThree {
    /**
     * Temporary for each constant; every step overwrites it, and it holds no state between calls.
     */
    int scratch;

    // Builds the string byte by byte from shifted constants
    @Override
    public String toString() {
        byte[] varnis = new byte[8];
        scratch = 1707154895;
        varnis[0] = (byte) (scratch >>> 18);
        scratch = 1706243461;
        varnis[1] = (byte) (scratch >>> 2);
        scratch = -315754756;
        varnis[2] = (byte) (scratch >>> 21);
        scratch = 416631591;
        varnis[3] = (byte) (scratch >>> 3);
        scratch = -1532657666;
        varnis[4] = (byte) (scratch >>> 10);
        scratch = -1355609891;
        varnis[5] = (byte) (scratch >>> 11);
        scratch = 944041771;
        varnis[6] = (byte) (scratch >>> 23);
        scratch = 1669537180;
        varnis[7] = (byte) (scratch >>> 19);
        return new String(varnis);
    }
}
