package app.core;

import app.service.AppService;

import kotlin.Lazy;

public final class ServiceHolder {
    public static final Lazy lazyService;
    public static final ServiceHolder instance = null;

    static {
        lazyService = d.e.c.c0.e.w0(ServiceInitializer.instance);
    }

    /**
     * Every call returns the one AppService the Lazy cached on first access.
     */
    public static final AppService getService() {
        return (AppService) lazyService.getValue();
    }
}
