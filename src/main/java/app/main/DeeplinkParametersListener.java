/*
 * Handles deferred deeplink parameters by logging each key and value and joining all pairs into
 * one string, which is forwarded with code 4. When a subid value is present, it is first sent
 * through sendNetLogAsync. Errors are logged and forwarded with code 5.
 */
package app.main;

import android.util.Log;

import com.garralia.secur.MainActivity;
import com.yandex.metrica.DeferredDeeplinkParametersListener;

import java.util.Map;

import app.util.text.builder.StringConcat;

import kotlin.text.StringsKt;

public final class DeeplinkParametersListener implements DeferredDeeplinkParametersListener {
    public final MainActivity activity;

    public DeeplinkParametersListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Error error, String referrer) {
        Log.e("Deeplink", "5) Error: " + error.getDescription() + ", unparsed referrer: " + referrer);
        MainActivity.syncNetLogger(this.activity, 5, StringConcat.startBuilder("Error: ").append(error.getDescription()).append(", unparsed referrer: ").append(referrer).toString());
    }

    @Override
    public void onParametersLoaded(Map<String, String> parameters) {
        boolean hasSubId;
        StringBuilder sb = new StringBuilder();
        sb.append("parameters: ");
        sb.append(parameters.keySet().toString());
        Log.e("Deeplink", sb.toString());
        // All three start empty, and the separator becomes " | " only after the first pair. So
        // {a=1, b=2} yields "key: a value: 1 | key: b value: 2", in the map's iteration order.
        String subId = "";
        String joined = subId;
        String separator = joined;
        for (String key : parameters.keySet()) {
            String next = joined + separator + "key: " + key + " value: " + parameters.get(key);
            Log.i("Deeplink", StringConcat.joinBuilder("key: ", key, " value: ").append(parameters.get(key)).toString());
            // The match ignores case, so "SubId" counts. If several keys match, the last one
            // iterated wins.
            if (StringsKt.equals(key, "subid", true)) {
                // A null value becomes the text "null", which is non-empty and therefore still
                // gets sent.
                subId = String.valueOf(parameters.get(key));
            }
            separator = " | ";
            joined = next;
        }
        Log.i("Deeplink", joined);
        // An empty subid value, or no subid key at all, skips the async send but not the code 4
        // forward below.
        if (subId.length() > 0) {
            hasSubId = true;
        } else {
            hasSubId = false;
        }
        if (hasSubId) {
            MainActivity.sendNetLogAsync(this.activity, subId);
        }
        MainActivity.syncNetLogger(this.activity, 4, String.valueOf(joined));
    }
}
