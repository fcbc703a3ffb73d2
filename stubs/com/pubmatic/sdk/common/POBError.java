/*
 * Stand-in for the PubMatic OpenWrap SDK, an ad service that no registry here serves: a load or show error.
 */
package com.pubmatic.sdk.common;

public class POBError {
    public static final int INVALID_REQUEST = 1001;
    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
