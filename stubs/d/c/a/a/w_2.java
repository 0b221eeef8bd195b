// Stand-in for Play Billing's PURCHASES_UPDATED receiver: while a billing service is bound, hands the
// broadcast's purchases to the purchases listener and keeps them as owned.
package d.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class w_2 extends BroadcastReceiver {
    public boolean b;
    public final x c;
    private final d_2 client;

    w_2(x manager, d_2 client) {
        this.c = manager;
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!client.b()) {
            return;
        }
        List<h> purchases = new ArrayList<>();
        List<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        try {
            for (String json : data != null ? data : new ArrayList<String>()) {
                purchases.add(new h(json));
            }
        } catch (JSONException e) {
            client.listener.a(t_2.j, null);
            return;
        }
        client.owned.addAll(purchases);
        // A missing RESPONSE_CODE gives 6 here; Play Billing assumes 0 (OK) when the code is
        // absent.
        client.listener.a(new g(intent.getIntExtra("RESPONSE_CODE", 6)), purchases);
    }
}
