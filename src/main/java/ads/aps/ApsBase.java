/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package ads.aps;

public class ApsBase {

}
