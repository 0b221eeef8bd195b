package app.data.repository;

import com.garralia.secur.data.database.AppDatabase;

import app.core.DatabaseModule;

public final class DatabaseHolder {

    public AppDatabase database;

    /**
     * Takes the database from DatabaseModule's lazy value. The cast assumes that value is an
     * AppDatabase.
     */
    public DatabaseHolder() {
        DatabaseModule module = DatabaseModule.INSTANCE;
        database = (AppDatabase) DatabaseModule.databaseLazy.getValue();
    }

}
