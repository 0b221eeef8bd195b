// Stand-in for Play Billing's acknowledge timeout: reports a service timeout.
package d.c.a.a;

public final class c0 implements Runnable {
    private final b listener;

    public c0(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(t_2.m);
    }
}
