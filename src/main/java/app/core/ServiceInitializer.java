package app.core;

import app.service.AppService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function (super(0) sets arity 0) that builds a new AppService each time invoked.
 */
public final class ServiceInitializer extends Lambda implements Function0<AppService> {
    public static final ServiceInitializer instance = new ServiceInitializer();

    public ServiceInitializer() {
        super(0);
    }

    @Override
    public AppService invoke() {
        return new AppService();
    }
}
