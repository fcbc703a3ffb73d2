/*
 * Rejects null arguments before use and reports the first null one by its position.
 */
package util;

public class MethodInvoker {

    /**
     * Throws IllegalArgumentException when an argument is null.
     */
    public static void validateArguments(Object... arguments) {
        // True only when null itself is passed as the whole varargs array.
        if (arguments == null) {
            throw new IllegalArgumentException("Arguments are null");
        }
        for (int i = 0; i < arguments.length; i++) {
            // Positions count from zero, so validateArguments("a", null) throws "Argument 1 is
            // null".
            if (arguments[i] == null) {
                throw new IllegalArgumentException("Argument " + i + " is null");
            }
        }
    }
}
