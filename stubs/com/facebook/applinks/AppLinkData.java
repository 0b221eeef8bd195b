// Stand-in for Facebook's AppLinkData. Deferred app links come from Facebook's server, which can't be
// reached here, so the lookup finishes on a worker thread with no link.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        new Thread(() -> handler.onDeferredAppLinkDataFetched(null), "applinks").start();
    }
}
