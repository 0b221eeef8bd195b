// Stand-in for Play Billing's client implementation. There is no Play Store here: BillingManager finds no
// billing service to bind, so the client stays disconnected and the app stays unpaid. Once a billing service
// is bound (only a test can offer one) it runs its queries on a worker thread, against the purchases
// delivered to it and the products in its catalog.
package d.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "billing");
        t.setDaemon(true);
        return t;
    });

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_5;
    public final String b = "3.0.3";
    public final Context f;
    public final x d_5;
    public s_2 h;
    public boolean m;
    final i listener;
    final Handler main = new Handler(Looper.getMainLooper());
    public final List<h> owned = new ArrayList<>();
    public final List<j> catalog = new ArrayList<>();

    public d_2(String version, Context context, i listener) {
        this.f = context.getApplicationContext();
        this.listener = listener;
        this.d_5 = new x(this);
    }

    public boolean b() {
        return a_5 == 2 && h != null;
    }

    public g c() {
        return a_5 == 0 || a_5 == 3 ? t_2.l : t_2.j;
    }

    public <T> Future<T> e(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        Future<T> future = WORKER.submit(task);
        main.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true) && onTimeout != null) {
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    @Override
    public g a(Activity activity, f params) {
        if (!b()) {
            listener.a(t_2.l, null);
            return t_2.l;
        }
        // This stub starts an activity directly with the first product's JSON; Play Billing gets a
        // buy intent from the bound service and launches it through its own proxy activity.
        activity.startActivity(new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending")
                .putExtra("SKU_DETAILS", params.b.get(0).b.toString()));
        return t_2.k;
    }
}
