/*
 * Abstract base with no members, extended by the error result type.
 */
package ads.core;

public abstract class AdResult {
}
