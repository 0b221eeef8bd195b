// Stand-in for Play Billing's PurchasesUpdatedListener.
package d.c.a.a;

import java.util.List;

public interface i {
    void a(g result, List<h> purchases);
}
