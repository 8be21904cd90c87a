/*
 * Writes a marker into the default shared preferences under "cache_" plus the key. The value is
 * the SHA-1 hex of the device id, one of two salts chosen by the flag, and the product id. If
 * hashing throws, it stores the reversed Base64 of the same text instead.
 */
package com.norlelor.lib.strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import com.norlelor.lib.hash.Hashing;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class PurchaseCache {

    @Deprecated
    private static String hashDeviceKey(final Context context, String productId, boolean onlyLetters) {

        String keyLetters = onlyLetters ? "SALT_PLACEHOLDER_1" : "SALT_PLACEHOLDER_2";
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without this fallback the concatenation would begin with the text null.
        if (androidID == null)
            androidID = "WeirdDevice";

        try {

            return Hashing.sha1Hex(androidID + keyLetters + productId);

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when hashing throws. Base64.DEFAULT ends the output with a line break,
        // which the reversal moves to the front.
        StringBuilder reverse = new StringBuilder(Base64.encodeToString((androidID + keyLetters + productId).getBytes(), Base64.DEFAULT));
        return reverse.reverse().toString();

    }

    @Deprecated
    public static boolean storeCachedValue(final Context context, String key, String productId, boolean onlyLetters) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("cache_" + key, hashDeviceKey(context, productId, onlyLetters));
        // commit writes synchronously; the method returns true whatever commit reports.
        editor.commit();
        return true;
    }

}
