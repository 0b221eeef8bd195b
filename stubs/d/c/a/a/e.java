// Stand-in for Play Billing's BillingClientStateListener: setup finished / service disconnected.
package d.c.a.a;

public interface e {
    void a(g result);

    void b();
}
