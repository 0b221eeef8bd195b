/*
 * Zero-argument function that the lazy database holder calls once to get the app database from the
 * global application instance.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.garralia.secur.App;
import com.garralia.secur.data.database.AppDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DatabaseInitializer extends Lambda<AppDatabase> implements Function0<AppDatabase> {
    public static final DatabaseInitializer instance = new DatabaseInitializer();

    public DatabaseInitializer() {
        super(0);
    }

    @Override
    public AppDatabase invoke() {
        // App.instance must already be set when the lazy value is first read; if it is null, the
        // next line throws NullPointerException.
        Application app = App.instance;
        Context applicationContext = app.getApplicationContext();
        return AppDatabase.getInstance(applicationContext);
    }
}
