/*
 * Single-method callback receiving an Activity, implemented by a in this package.
 */
package com.yandex.metrica.t;

import android.app.Activity;

public interface b {
    void a(Activity activity);
}
