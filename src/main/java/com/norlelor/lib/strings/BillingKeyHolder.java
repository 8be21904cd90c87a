/*
 * Exposes a string built once, when the class loads, by the byte-table class.
 */
package com.norlelor.lib.strings;

public class BillingKeyHolder {

    public static final Object key = new ByteTableString().toString();

}
