// Stand-in for Play Billing's BillingClient: launchBillingFlow.
package d.c.a.a;

import android.app.Activity;

public abstract class c {
    public abstract g a(Activity activity, f params);
}
