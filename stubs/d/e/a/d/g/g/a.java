// Stand-in for Play Billing's internal log helper: verbose and warning lines to logcat.
package d.e.a.d.g.g;

import android.util.Log;

public final class a {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
