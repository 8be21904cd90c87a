/*
 * Capitalizes only the first character; null or empty input gives an empty string.
 */
package com.norlelor.smartwallpaper.util;

public class StringUtil {

    public static String firstToUppercase(String text) {
        return (text != null && !text.isEmpty()) ? Character.toUpperCase(text.charAt(0)) + text.substring(1) : "";
    }

}
