// Stand-in for Play Billing's BillingResult (name as BillingManager calls it): a response code.
package d.c.a.a;

public class g {
    public final int a;

    public g(int responseCode) {
        this.a = responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult " + a;
    }
}
