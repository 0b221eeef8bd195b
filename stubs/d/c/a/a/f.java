// Stand-in for Play Billing's BillingFlowParams and its builder: the products to buy.
package d.c.a.a;

import java.util.ArrayList;

public class f {
    public final ArrayList<j> b;

    f(ArrayList<j> skuDetails) {
        this.b = skuDetails;
    }

    public static class a {
        public ArrayList<j> b;

        public f a() {
            return new f(b);
        }
    }
}
