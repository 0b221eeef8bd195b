/*
 * Holds one browser tab's title, URL, preview drawable, preview name and web view as mutable
 * public fields. equals, hashCode and toString all work over these five fields, treating the tab
 * as a value.
 */
package app.main;

import android.graphics.drawable.Drawable;

import app.web.CustomWebView;
import app.util.text.builder.StringConcat;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserTabItem {
    public String title;
    public String url;
    public Drawable screen;
    public String screenName;
    public CustomWebView webView;

    public BrowserTabItem(String title, String url, Drawable screen, String screenName, CustomWebView webView) {
        this.title = title;
        this.url = url;
        this.screen = screen;
        this.screenName = screenName;
        this.webView = webView;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise another BrowserTabItem is equal only if
        // all five fields match null-safely, with the drawable and web view compared through their
        // own equals.
        if (this != obj) {
            if (obj instanceof BrowserTabItem) {
                BrowserTabItem other = (BrowserTabItem) obj;
                return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.screen, other.screen) && Intrinsics.areEqual(this.screenName, other.screenName) && Intrinsics.areEqual(this.webView, other.webView);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int webViewHash = 0;
        // Folds the fields in declaration order with multiplier 31, nulls counting as 0. With only
        // title "a" (hash 97) set, the result is 97 × 31^4 = 89,581,537. Because the fields are
        // mutable, changing one after the item is put in a hash-based collection changes its hash.
        int hash = (title != null ? title.hashCode() : 0) * 31;
        String url = this.url;
        int hash2 = (hash + (url != null ? url.hashCode() : 0)) * 31;
        Drawable screen = this.screen;
        int hash3 = (hash2 + (screen != null ? screen.hashCode() : 0)) * 31;
        String screenName = this.screenName;
        int hash4 = (hash3 + (screenName != null ? screenName.hashCode() : 0)) * 31;
        CustomWebView webView = this.webView;
        if (webView != null) {
            webViewHash = webView.hashCode();
        }
        return hash4 + webViewHash;
    }

    @Override
    public String toString() {
        // The labels use tab-prefixed names such as tabTitle and tabUrl, which differ from the
        // field names.
        StringBuilder sb = StringConcat.startBuilder("BrowserTabItem(tabTitle=");
        sb.append(this.title);
        sb.append(", tabUrl=");
        sb.append(this.url);
        sb.append(", tabScreen=");
        sb.append(this.screen);
        sb.append(", tabScreenName=");
        sb.append(this.screenName);
        sb.append(", webView=");
        sb.append(this.webView);
        sb.append(")");
        return sb.toString();
    }
}
