// Stand-in for Play Billing's acknowledge call: marks the owned purchase with that token acknowledged.
package d.c.a.a;

import java.util.concurrent.Callable;

import org.json.JSONException;

public final class b0 implements Callable<Void> {
    private final d_2 client;
    private final a params;
    private final b listener;

    public b0(d_2 client, a params, b listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        g result = t_2.i;
        for (h purchase : client.owned) {
            if (params.a.equals(purchase.c.optString("purchaseToken"))) {
                purchase.c.put("acknowledged", true);
                result = t_2.k;
            }
        }
        g answer = result;
        client.main.post(() -> listener.a(answer));
        return null;
    }
}
