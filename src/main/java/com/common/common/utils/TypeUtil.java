/*
 * Converts an int to its decimal string.
 */
package com.common.common.utils;

public class TypeUtil {

    public static String toStr(int value) {
        return String.valueOf(value);
    }
}
