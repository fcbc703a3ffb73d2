/*
 * generateToken gives a fresh random token, and appendToUrl and encodeBody write that token as a
 * csrf-token field into a URL query or a form body.
 */
package com.common.net;

import java.util.UUID;

/**
 * Adds a per-request CSRF token to the URL and the form body, under the name of the header that
 * Request sends it in.
 */
class CsrfHelper {
    private static final String NAME = "csrf-token";

    static String generateToken() {
        // A random UUID has 36 characters; removing its four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String appendToUrl(String url, String token) {
        // The separator depends on whether a query already exists: "/a" becomes "/a?csrf-token=T",
        // and "/a?x=1" becomes "/a?x=1&csrf-token=T".
        return url + (url.contains("?") ? "&" : "?") + NAME + "=" + token;
    }

    /**
     * The encoded params already end with '&', so the token is one more field.
     */
    static String encodeBody(String body, String token) {
        return body + NAME + "=" + token;
    }
}
