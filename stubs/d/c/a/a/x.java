// Stand-in for Play Billing's broadcast manager: holds the PURCHASES_UPDATED receiver and the app context.
package d.c.a.a;

import android.content.Context;

public final class x {
    public final Context a;
    public final w_2 b;

    x(d_2 client) {
        this.a = client.f;
        this.b = new w_2(this, client);
    }
}
