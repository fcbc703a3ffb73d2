/*
 * Stand-in for the Vungle SDK, an ad service that no registry here serves: an init, load or play error.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
