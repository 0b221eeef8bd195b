/*
 * Implements f by treating the object passed to b as a Location. It logs it at debug level and
 * hands it to the wrapped LocationListener's onLocationChanged.
 */
package com.yandex.metrica.p;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import d.e.a.d.l.f;

public class b implements f {
    public final LocationListener a;

    @Override
    public void b(Object result) {
        Location location = (Location) result;
        Log.d("[GplOnSuccessListener]", "onSuccess: " + location);
        a.onLocationChanged(location);
    }

    public b(LocationListener listener) {
        this.a = listener;
    }
}
