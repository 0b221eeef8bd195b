/*
 * Implements b by registering one callbacks object with the result of o() on activities of type e;
 * other activities are ignored. Before adding, it removes the first earlier entry holding the same
 * object from the list at l_2.a.
 */
package com.yandex.metrica.t;

import android.app.Activity;

import n.m.d.e;
import n.m.d.q_2;
import n.m.d.r_2;

public class a implements com.yandex.metrica.t.b {
    public r_2.e a;

    @Override
    public void a(Activity activity) {
        if (activity instanceof e) {
            if (a == null) {
                // Created once and reused, so the identity check below finds the previous
                // registration and repeated calls leave a single entry.
                a = new r_2.e() {};
            }
            r_2 fragmentManager = ((e) activity).o();
            r_2.e callbacks = a;
            q_2 dispatcher = fragmentManager.l_2;
            // Drop an earlier registration of the same callbacks before adding them again
            synchronized (dispatcher.a) {
                int size = dispatcher.a.size();
                for (int index = 0; index < size; index++) {
                    if (dispatcher.a.get(index).a == callbacks) {
                        dispatcher.a.remove(index);
                        break;
                    }
                }
            }
            r_2.e registered = a;
            fragmentManager.l_2.a.add(new q_2.a(registered, true));
        }
    }

    public a(b owner) {}

    public interface b {}
}
