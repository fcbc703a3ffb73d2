package com.common.net;

/**
 * Indicates that there was an error parsing the server response.
 *
 */
public class ParseError extends VolleyError {

    public ParseError() {
        super();
    }

    /**
     * Keeps the raw response so a caller can see what failed to parse.
     */
    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }

}
