// Stand-in for Play Billing's service connection: a bound billing service makes the client ready and
// finishes setup; losing it disconnects the client.
package d.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class s_2 implements ServiceConnection {
    private final d_2 client;
    private final e listener;

    public s_2(d_2 client, e listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a_5 = 2;
        client.m = true;
        // Setup always succeeds here; Play Billing first asks the service whether billing is
        // supported.
        listener.a(t_2.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_5 = 0;
        listener.b();
    }
}
