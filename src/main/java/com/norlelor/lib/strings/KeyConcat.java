/*
 * Builds two strings from the byte-table classes when the class loads. concat joins any number of
 * objects through their toString, in argument order.
 */
package com.norlelor.lib.strings;

public class KeyConcat {

    public static final Object PLACEHOLDER = new KeyPartOne().toString();
    public static final Object keyPartTwo = new KeyPartTwo().toString();

    public static String concat(Object... keyList) {
        String key = "";
        for (Object keyPart : keyList) {
            key += keyPart.toString();
        }
        return key;
    }

}
