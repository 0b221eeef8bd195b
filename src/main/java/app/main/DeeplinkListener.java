/*
 * Receives the deferred deeplink result from the metrica library and writes it to the Deeplink
 * log. It also passes it to MainActivity.syncNetLogger, with code 1 when a deeplink loads and code
 * 2 on error.
 */
package app.main;

import android.util.Log;

import com.garralia.secur.MainActivity;
import com.yandex.metrica.DeferredDeeplinkListener;

import app.util.text.builder.StringConcat;

public final class DeeplinkListener implements DeferredDeeplinkListener {
    public final MainActivity activity;

    public DeeplinkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDeeplinkLoaded(String deeplink) {
        StringBuilder sb = new StringBuilder();
        sb.append("1) deeplink = ");
        sb.append(deeplink);
        Log.i("Deeplink", sb.toString());
        MainActivity.syncNetLogger(this.activity, 1, "deeplink = " + deeplink);
    }

    @Override
    public void onError(Error error, String referrer) {
        StringBuilder sb = new StringBuilder();
        sb.append("2) Error: ");
        sb.append(error.getDescription());
        sb.append(", unparsed referrer: ");
        sb.append(referrer);
        Log.i("Deeplink", sb.toString());
        // The forwarded text carries the same description and referrer as the log line, but
        // without the "2) " prefix.
        MainActivity.syncNetLogger(this.activity, 2, StringConcat.startBuilder("Error: ").append(error.getDescription()).append(", unparsed referrer: ").append(referrer).toString());
    }
}
