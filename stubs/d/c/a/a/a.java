// Stand-in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package d.c.a.a;

public final class a {
    public String a;
}
