// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package d.c.a.a;

public interface b {
    void a(g result);
}
