package app.core;

import app.data.repository.DatabaseHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceHolder {
    public static final Lazy lazyDatabaseHolder;
    public static final ServiceHolder instance = null;

    static {
        lazyDatabaseHolder = LazyKt.lazy(ServiceInitializer.instance);
    }

    /**
     * Every call returns the one DatabaseHolder the Lazy cached on first access.
     */
    public static final DatabaseHolder getDatabaseHolder() {
        return (DatabaseHolder) lazyDatabaseHolder.getValue();
    }
}
