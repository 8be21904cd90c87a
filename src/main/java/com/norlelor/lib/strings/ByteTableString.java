/*
 * Package-private and final, so only code in its own package can create one; callers read its text
 * through toString.
 */
package com.norlelor.lib.strings;

/**
 * Source of the billing licence key. No key is part of this build, so the key is empty and the
 * billing library can verify no purchase with it.
 */
final class ByteTableString {

    @Override
    public String toString() {
        return "";
    }
}
