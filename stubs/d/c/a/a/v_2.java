// Stand-in for Play Billing's SKU entry of a details query.
package d.c.a.a;

public final class v_2 {
    public final String a;

    public v_2(String sku) {
        this.a = sku;
    }
}
