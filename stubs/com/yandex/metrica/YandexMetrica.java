// Stand-in for AppMetrica (YandexMetrica): activation with the API key, events and resumed activities
// reported to logcat, and deferred deep links. Deferred links come from the install referrer, which no
// store gives on this machine, so both requests answer NO_REFERRER on the main thread.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private static String apiKey;

    public static void activate(android.content.Context context, YandexMetricaConfig config) {
        // The context is ignored and nothing is sent anywhere; only the key is kept, for the log
        // lines.
        apiKey = config.apiKey;
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        Log.i("AppMetrica", apiKey + ": " + name + " " + attributes);
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                Log.i("AppMetrica", apiKey + ": resumed " + activity.getClass().getSimpleName());
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(DeferredDeeplinkListener.Error.NO_REFERRER, ""));
    }

    public static void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(DeferredDeeplinkParametersListener.Error.NO_REFERRER, ""));
    }
}
