/*
 * Global slot for one shared Prefs, which stays null until something assigns it.
 */
package app.core;

public final class PrefsHolder {

    public static Prefs instance;
}
