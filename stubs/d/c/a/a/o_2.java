// Stand-in for Play Billing's product details query: the catalog entries asked for, answered on the main thread.
package d.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class o_2 implements Callable<Void> {
    private final d_2 client;
    private final List<v_2> skus;
    private final k_2 listener;

    /**
     * skuType is ignored, so catalog products of any type can match.
     */
    public o_2(d_2 client, String skuType, List<v_2> skus, k_2 listener) {
        this.client = client;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<j> found = new ArrayList<>();
        for (j details : client.catalog) {
            for (v_2 sku : skus) {
                if (sku.a.equals(details.c())) {
                    found.add(details);
                }
            }
        }
        client.main.post(() -> listener.a(t_2.k, found));
        return null;
    }
}
