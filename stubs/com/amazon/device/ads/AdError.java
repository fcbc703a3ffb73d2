/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: a failed ad load, with its code and message.
 */
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode {
        /**
         * Only REQUEST_ERROR here; the APS SDK also has NO_FILL and others.
         */
        REQUEST_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
