/*
 * Builds a string at runtime from eight bytes taken out of fixed integers by shifting.
 * PasswordPrompt keeps the result as the text the user must enter.
 */
package com.norlelor.smartwallpaper.utils;

final class PasswordHolder {

    int seed;

    @Override
    public String toString() {
        byte[] bytes = new byte[8];
        seed = 1504456991;
        bytes[0] = (byte) (seed >>> 8);
        seed = 855060652;
        bytes[1] = (byte) (seed >>> 24);
        seed = -1973322664;
        bytes[2] = (byte) (seed >>> 17);
        seed = -331843447;
        bytes[3] = (byte) (seed >>> 16);
        seed = -1819685221;
        bytes[4] = (byte) (seed >>> 11);
        seed = 1443830802;
        bytes[5] = (byte) (seed >>> 7);
        seed = -1875337971;
        bytes[6] = (byte) (seed >>> 16);
        seed = 482551178;
        bytes[7] = (byte) (seed >>> 23);
        // The String constructor decodes the bytes with the platform's default charset.
        return new String(bytes);
    }

}
