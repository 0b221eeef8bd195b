// Stand-in for Play Billing's SkuDetailsResponseListener.
package d.c.a.a;

import java.util.List;

public interface k_2 {
    void a(g result, List<j> details);
}
