/*
 * Appends an int's decimal form to a prefix; "id" and 7 give "id7".
 */
package unnamed;

public final class StringUtils {
    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
