/*
 * Three static text helpers: one seeds a StringBuilder, one appends three strings in order, and
 * one appends an int's decimal form to a string.
 */
package app.util.text.builder;

/** String helpers the tab adapter, tab item and deep-link listeners build their text with. */
public final class StringConcat {
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static StringBuilder joinBuilder(String first, String second, String third) {
        // A null argument is appended as the four letters null.
        return new StringBuilder().append(first).append(second).append(third);
    }
}
