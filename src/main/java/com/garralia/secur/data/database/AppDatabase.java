/*
 * Builds and hands out the app's single Room database, which holds bookmark, contact, file, image,
 * search and sites data. getInstance creates it once through buildDatabase. buildDatabase
 * assembles the configuration: the file "calculator.db", the 2-to-3 migration, and a journal mode
 * chosen from the device's RAM. It then loads AppDatabase_Impl by reflection and initialises it,
 * and that class supplies every DAO accessor.
 */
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

import java.util.HashSet;
import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Declares the DAO accessors only; the object returned at run time is an AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract BookmarkDao bookmarkDao();
    public abstract ContactDao contactDao();
    public abstract FileDao fileDao();
    public abstract ImageDao imageDao();
    public abstract SearchDao searchDao();
    public abstract SitesDao sitesDao();

    /**
     * Set once, inside lock. It is volatile so a thread reading it without the lock sees a fully
     * built database rather than a partly published reference.
     */
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();

    /**
     * Double-checked locking: the unlocked read skips the lock once the database exists. The
     * second read inside the lock stops two threads that both saw null from each building a
     * database. Only the first call's context is used; later contexts are ignored.
     */
    public static final AppDatabase getInstance(Context context) {
        AppDatabase result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    result = buildDatabase(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    public static final AppDatabase buildDatabase(Context context) {
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // MIGRATION_2_3 is the only migration registered.
        Migration[] migrations = new Migration[1];
        migrations[0] = MIGRATION_2_3;
        HashSet<Integer> versions = new HashSet<>();
        for (int index = 0; index < migrations.length; index++) {
            Migration migration = migrations[index];
            versions.add(migration.startVersion);
            versions.add(migration.endVersion);
        }
        // Migrations are grouped by start version and then keyed by end version. A second
        // migration for the same pair replaces the first and logs a warning.
        migrationContainer.addMigrations(migrations);
        RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        // Room runs queries on this shared IO thread pool.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // Prefer write-ahead logging unless the device is low on RAM.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Arguments in order: context, file name, open-helper factory, migrations, no callbacks,
        // main-thread queries allowed, and the journal mode. The mode is WAL, or TRUNCATE when the
        // ActivityManager is missing or the device is low on RAM. Then come the query executor,
        // migration required, and no versions exempt from migration.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "calculator.db", openHelperFactory, migrationContainer, null, true,
                activityManager != null && !activityManager.isLowRamDevice() ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE,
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
            // Resolves to com.garralia.secur.data.database.AppDatabase_Impl and calls its
            // no-argument constructor. Each reflection failure is rethrown as a RuntimeException
            // naming AppDatabase.
            created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException ex) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) created;
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        Context configContext = configuration.context;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // init opens the helper through AppDatabase_Impl.createOpenHelper and takes the journal
        // mode, callbacks, query executor and main-thread flag from the configuration.
        database.init(configuration);
        return (AppDatabase) database;
    }

    /**
     * Room applies this when it opens a version-2 file for schema version 3; its migrate body
     * issues no statements.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

}
