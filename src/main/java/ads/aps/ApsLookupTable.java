/*
 * Declares a class holding a private static string-to-string map, created empty.
 */
package ads.aps;

import java.util.HashMap;

public class ApsLookupTable {
    private static final HashMap<String, String> lookup = new HashMap<String, String>();
}
