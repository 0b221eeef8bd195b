package com.garralia.secur.data.database;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import app.data.dao.BookmarkDao;
import app.data.dao.ContactDao;
import app.data.dao.FileDao;
import app.data.dao.ImageDao;
import app.data.dao.SearchDao;
import app.data.dao.SitesDao;
import app.data.schema.SchemaCallback;

import java.util.HashSet;
import java.util.concurrent.Executor;

import n.f.i;
import n.w.e;
import n.w.f;

/**
 * Abstract database with one accessor per DAO. buildDatabase loads the concrete subclass
 * AppDatabase_Impl by name, so that class must keep this name and package.
 */
public abstract class AppDatabase extends e {

    public abstract BookmarkDao getAccessDao();
    public abstract ContactDao getSearchDao();
    public abstract FileDao getWhitelistDao();
    public abstract ImageDao getBlockDao();
    public abstract SearchDao getRecordDao();
    public abstract SitesDao getSettingsDao();

    public static volatile AppDatabase instance;
    public static final AppDatabase NONE = null;
    public static final Object lock = new Object();

    /**
     * Double-checked locking. The volatile field is read once into a local, so callers after the
     * first build return without taking the lock.
     */
    public static final AppDatabase getInstance(Context context) {
        AppDatabase result = instance;
        if (result == null) {
            synchronized (lock) {
                // Read the field again under the lock so that a thread which waited here does not
                // build a second database.
                result = instance;
                if (result == null) {
                    result = buildDatabase(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Builds a new database on every call. Use getInstance to share a single instance.
     */
    public static final AppDatabase buildDatabase(Context context) {
        e.c migrationContainer = new e.c();
        n.w.i.a[] migrations = new n.w.i.a[1];
        migrations[0] = MIGRATION_2_3;
        HashSet<Integer> versions = new HashSet<>();
        // The loop bound is written as 1 rather than the array length. Adding a migration means
        // growing the array and both loop bounds.
        for (int index = 0; index < 1; index++) {
            n.w.i.a migration = migrations[index];
            versions.add(migration.a);
            versions.add(migration.b);
        }
        for (int index = 0; index < 1; index++) {
            n.w.i.a migration = migrations[index];
            int startVersion = migration.a;
            int endVersion = migration.b;
            // Migrations are grouped by start version and then keyed by end version. For
            // MIGRATION_2_3, entry 2 holds a map with entry 3. A second migration for the same
            // pair replaces the first and logs a warning.
            i<n.w.i.a> targetMap = migrationContainer.a.d(startVersion);
            if (targetMap == null) {
                targetMap = new i<>(10);
                migrationContainer.a.g(startVersion, targetMap);
            }
            n.w.i.a existing = targetMap.d(endVersion);
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            targetMap.a(endVersion, migration);
        }
        e.b writeAheadLogging = e.b.WRITE_AHEAD_LOGGING;
        Executor ioExecutor = n.c.a.a.a.d;
        n.y.a.f.c openHelperFactory = new n.y.a.f.c();
        // Prefer write-ahead logging unless the device is low on RAM.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When no ActivityManager is returned, TRUNCATE is used, just as on low-RAM devices.
        n.w.a configuration = new n.w.a(context, "calculator.db", openHelperFactory, migrationContainer, null, true,
                activityManager != null && !activityManager.isLowRamDevice() ? writeAheadLogging : e.b.TRUNCATE,
                ioExecutor, true, null);

        // Locate the generated implementation class by name.
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Strips the package and appends "_Impl". For example,
        // com.garralia.secur.data.database.AppDatabase becomes AppDatabase_Impl. Dots in nested
        // class names would become underscores.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object created;
        try {
            // Needs a public no-argument constructor. Each reflection failure is rethrown as a
            // RuntimeException that names the class.
            created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException ex) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        e database = (e) created;
        // Throws ClassCastException if the loaded class is not AppDatabase_Impl.
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        f openHelper = new f(configuration, new SchemaCallback(impl, 3), "656a19033db8ed3b5520668f8561ebcd",
                "8214c9cbcaed6df1f61a2337d5d61fad");
        Context configContext = configuration.b;
        String configName = configuration.c;
        // Fails with IllegalArgumentException before any helper object is created.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        database.c = new n.y.a.f.b(configContext, configName, openHelper);
        // The WAL flag follows the journal mode chosen above, so TRUNCATE leaves it disabled. The
        // same flag is then stored in database.f.
        boolean walEnabled = configuration.g == writeAheadLogging;
        ((n.y.a.f.b) database.c).a_5.setWriteAheadLoggingEnabled(walEnabled);
        database.g_3 = configuration.e;
        database.b_3 = configuration.h;
        database.e_3 = configuration.f;
        database.f = walEnabled;
        return (AppDatabase) database;
    }

    public static final n.w.i.a MIGRATION_2_3 = new n.w.i.a(2, 3) {};

}
