/*
 * Appends an int, then a suffix, to a builder and returns its full text.
 */
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    /** Example: ("a=", 7, "}") gives "a=7}". */
    public static String appendIntAndSuffix(StringBuilder sb, int i, String suffix) {
        return sb.append(i).append(suffix).toString();
    }
}
