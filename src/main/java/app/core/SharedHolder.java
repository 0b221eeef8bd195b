/*
 * Keeps one CustomWebView reference in a static field anyone can replace.
 */
package app.core;

import app.web.CustomWebView;

public final class SharedHolder {
    public static CustomWebView instance;
}
