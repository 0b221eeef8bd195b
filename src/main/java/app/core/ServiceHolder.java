package app.core;

import app.data.repository.DatabaseHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceHolder {
    public static final Lazy lazyService;
    public static final ServiceHolder instance = null;

    static {
        lazyService = LazyKt.lazy(ServiceInitializer.instance);
    }

    /**
     * Every call returns the one DatabaseHolder the Lazy cached on first access.
     */
    public static final DatabaseHolder getService() {
        return (DatabaseHolder) lazyService.getValue();
    }
}
