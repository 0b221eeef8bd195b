// Stand-in for Play Billing's product details timeout: reports a service timeout.
package d.c.a.a;

public final class y implements Runnable {
    private final k_2 listener;

    public y(k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(t_2.m, null);
    }
}
