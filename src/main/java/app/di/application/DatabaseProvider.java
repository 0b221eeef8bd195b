package app.di.application;

import android.content.Context;

import com.garralia.secur.data.database.AppDatabase;

import d.e.c.c0.e;

import r.q.c.g;

public final class DatabaseProvider implements q.a.a {

    public DatabaseProvider(q.a.a<Context> provider) {
        contextProvider = provider;
    }

    /**
     * Resolves the Context on every call and passes it to AppDatabase.getInstance. A null database
     * is reported with the message given on the check below.
     */
    @Override
    public Object get() {
        q.a.a<Context> provider = contextProvider;
        Context context = provider.get();
        g.f(context, "context");
        AppDatabase nullDatabase = AppDatabase.nullDatabase;
        AppDatabase database = AppDatabase.getInstance(context);
        e.o(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }

    public final q.a.a<Context> contextProvider;
}
