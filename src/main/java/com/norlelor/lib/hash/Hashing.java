/*
 * Returns the SHA-1 digest of a string's ISO-8859-1 bytes as 40 lowercase hex characters.
 */
package com.norlelor.lib.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashing {

    public static String sha1Hex(String data)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");

        md.update(data.getBytes("iso-8859-1"), 0, data.length());
        byte[] sha1hash = md.digest();

        return toHex(sha1hash);
    }

    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();

        for (byte b : buf) {

            for (int i = 0; i < 2; i++) {
                // Pass 0 shifts right by 4 for the high nibble and pass 1 by 0 for the low one;
                // the 0x0F mask drops sign-extended bits, so byte 0xAF yields 10 then 15, written
                // as 'a' then 'f'.
                int halfByte = (b >>> (1 - i) * 4) & 0x0F;

                result.append((char) (halfByte < 10 ? ('0' + halfByte) :
                        ('a' + (halfByte - 10))));
            }
        }

        return result.toString();
    }
}
