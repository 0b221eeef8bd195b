// Stand-in for Play Billing's Purchase: reads the purchase JSON (purchaseState 1 = purchased, productId, acknowledged).
package d.c.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public final JSONObject c;

    public h(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    public int a() {
        // Returns the raw JSON value, or 0 if it is missing; Play Billing maps it, reporting 4 as
        // pending and other values as purchased.
        return c.optInt("purchaseState");
    }

    public String b() {
        return c.optString("productId");
    }

    public boolean c() {
        return c.optBoolean("acknowledged");
    }

    /** Stand-in for Play Billing's PurchasesResult. */
    public static class a {
        public final g b;
        public final List<h> a;

        public a(g result, List<h> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}
