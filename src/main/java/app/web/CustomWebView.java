/*
 * A WebView subclass that adds no behaviour; its two constructors let it be created in code or
 * inflated from layout XML.
 */
package app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser's WebView. Every caller treats it as a plain WebView; it is one class under the
 * names the code uses for it (SharedHolder, BrowserTabItem, ClickHandler).
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
