package app.core;

import app.data.repository.DatabaseHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function (super(0) sets arity 0) that builds a new DatabaseHolder each time invoked.
 */
public final class ServiceInitializer extends Lambda<DatabaseHolder> implements Function0<DatabaseHolder> {
    public static final ServiceInitializer instance = new ServiceInitializer();

    public ServiceInitializer() {
        super(0);
    }

    @Override
    public DatabaseHolder invoke() {
        return new DatabaseHolder();
    }
}
