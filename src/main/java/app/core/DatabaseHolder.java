/*
 * Holds a lazily built database, which DatabaseInitializer creates on the first getValue and the
 * Lazy caches afterwards.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DatabaseHolder {
    public static final Lazy lazyDatabase;

    static {
        lazyDatabase = LazyKt.lazy(DatabaseInitializer.instance);
    }
}
