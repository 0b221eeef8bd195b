// Stand-in for Play Billing's SkuDetails: reads the product JSON (productId, price_amount_micros, price_currency_code).
package d.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final JSONObject b;

    public j(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public long b() {
        return b.optLong("price_amount_micros");
    }

    public String c() {
        return b.optString("productId");
    }
}
