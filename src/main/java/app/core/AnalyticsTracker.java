/*
 * Sends each named event to two analytics services; the Firebase handle is obtained once in the
 * constructor and reused by every logEvent call.
 */
package app.core;

import android.app.Application;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class AnalyticsTracker {
    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Application application) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
    }

    // Reports the event to both Firebase and AppMetrica.
    public final void logEvent(String eventName) {
        Log.d("wow", eventName);
        // Events carry no parameters: this call passes a null bundle, and the AppMetrica call
        // below passes an empty map.
        firebaseAnalytics.logEvent(eventName, null);
        YandexMetrica.reportEvent(eventName, new HashMap());
    }
}
