/*
 * Supplies the AppDatabase: each get() resolves a Context from the injected provider and passes it
 * to AppDatabase.getInstance, throwing NullPointerException on a null result.
 * ApplicationComponentImpl wraps it in DoubleCheck, so this runs once there.
 */
package app.di.application;

import android.content.Context;

import com.garralia.secur.data.database.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseProvider implements Provider {

    public DatabaseProvider(Provider<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public Object get() {
        Provider<Context> provider = contextProvider;
        Context context = provider.get();
        AppDatabase database = AppDatabase.getInstance(context);
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }

    public final Provider<Context> contextProvider;
}
