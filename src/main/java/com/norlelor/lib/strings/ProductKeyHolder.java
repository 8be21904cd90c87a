/*
 * Exposes the string built once, when the class loads, by the eight-byte table class.
 */
package com.norlelor.lib.strings;

public class ProductKeyHolder {

    public static final Object key = new KeyPartThree().toString();

}
