// Stand-in for Facebook's app-events logger (a new logger per context and its event call), under the names
// BillingManager calls. There is no Facebook server here: each event goes to logcat.
package d.d.g0;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class h {
    public final Events a;

    private h(Context context) {
        this.a = new Events(context.getPackageName());
    }

    public static h f(Context context) {
        return new h(context);
    }

    public static final class Events {
        private final String app;

        Events(String app) {
            this.app = app;
        }

        public void i(String name, double value, Bundle params) {
            // Null params throws here, though Facebook's logger accepts null; only the parameter
            // keys are logged.
            Log.i("AppEvents", app + ": " + name + " " + value + " " + params.keySet());
        }
    }
}
