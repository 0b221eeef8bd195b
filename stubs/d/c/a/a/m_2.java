// Stand-in for Play Billing's purchases query: the purchases the client owns.
package d.c.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class m_2 implements Callable<h.a> {
    private final d_2 client;

    /**
     * skuType is ignored; Play Billing returns only purchases of that type.
     */
    public m_2(d_2 client, String skuType) {
        this.client = client;
    }

    @Override
    public h.a call() {
        return new h.a(t_2.k, new ArrayList<>(client.owned));
    }
}
