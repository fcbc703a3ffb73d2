/*
 * Immutable name/value pair for an HTTP header, with value equality so that headers can be
 * compared and used as hash keys.
 */
package com.common.net;

import android.text.TextUtils;

public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Matching the exact class keeps equality symmetric, and null is rejected before the cast.
        if (obj == null || obj.getClass() != Header.class) {
            return false;
        }

        Header header = (Header) obj;

        // TextUtils.equals counts two nulls as equal, which agrees with hashCode giving a null
        // part the value 0.
        return TextUtils.equals(name, header.name) && TextUtils.equals(value, header.value);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }

}
