/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: a load or show error.
 */
package sg.bigo.ads.api;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
