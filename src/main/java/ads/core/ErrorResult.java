/*
 * An ad result carrying an exception, which stays null until setError stores one.
 */
package ads.core;

public class ErrorResult extends AdResult {
    private Exception error = null;

    public Exception getError() {
        return error;
    }

    public void setError(Exception e) {
        error = e;
    }
}
