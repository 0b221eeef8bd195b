package app.data.repository;

import com.garralia.secur.data.database.AppDatabase;

import app.data.dao.BookmarkDao;

public final class DatabaseHolder {

    public AppDatabase database;

    /**
     * Takes the database from app.core.DatabaseHolder's lazy value. The cast assumes that value is an
     * AppDatabase.
     */
    public DatabaseHolder() {
        database = (AppDatabase) app.core.DatabaseHolder.lazyDatabase.getValue();
    }

    public BookmarkDao getBookmarkDao() {
        return database.bookmarkDao();
    }

}
