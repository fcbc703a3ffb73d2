/*
 * Name/value pair for a common request parameter, which Request encodes into form fields of the
 * POST body.
 */
package com.common.net;

import android.text.TextUtils;

public final class Param {
    private String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any Param with the same name and value, with two nulls counting as equal.
        if (obj != null && (obj instanceof Param)) {
            Param param = (Param) obj;
            return TextUtils.equals(param.getName(), this.getName())
                    && TextUtils.equals(param.getValue(), this.getValue());
        } else {
            return false;
        }
    }
}
