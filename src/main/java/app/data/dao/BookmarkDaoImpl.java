/*
 * Implements BookmarkDao over one RoomDatabase: insert and delete use entity adapters bound from a
 * Bookmark, while rename and view counting use shared statements bound by hand. Each method runs
 * in its own transaction and marks it successful only after the statement runs, so an exception
 * rolls it back. The database field is also read by BookmarkLiveData to run its query and register
 * for table changes.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Bookmark;

public final class BookmarkDaoImpl implements BookmarkDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Bookmark> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Bookmark> deletionAdapter;
    public final SharedSQLiteStatement renameStatement;
    public final SharedSQLiteStatement viewsStatement;

    public BookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Bookmark>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; a
                // nonzero id replaces the existing row, e.g. id 4 overwrites row 4.
                return "INSERT OR REPLACE INTO `bookmark`(`id`,`name`,`url`,`iconPath`,`browserMode`,`viewCount`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Bookmark entity) {
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.name);
                statement.bindString(3, entity.url);
                statement.bindString(4, entity.iconPath);
                // The boolean is stored as 1 or 0 and read back by BookmarkLiveData as nonzero
                // means true.
                statement.bindLong(5, entity.browserMode ? 1 : 0);
                statement.bindLong(6, entity.viewCount);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Bookmark>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone; a Bookmark whose id has no row, such as an unsaved one with
                // id 0, deletes nothing.
                return "DELETE FROM `bookmark` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Bookmark entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.renameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE bookmark SET name=? WHERE id=?";
            }
        };
        this.viewsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The count is raised in SQL without reading the row first; every bookmark with
                // that url is bumped, and an unknown url changes nothing.
                return "UPDATE bookmark SET viewCount = viewCount + 1 WHERE url=?";
            }
        };
    }

    @Override
    public void insertBookmark(Bookmark bookmark) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(bookmark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteBookmark(Bookmark bookmark) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(bookmark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateBookmarkName(int id, String name) {
        // acquire hands out the shared compiled statement, and release in finally returns it for
        // the next caller; only name changes, url and viewCount stay.
        SupportSQLiteStatement statement = renameStatement.acquire();
        database.beginTransaction();
        try {
            // Indexes follow the placeholders in the query: 1 is the new name, 2 the id.
            statement.bindString(1, name);
            statement.bindLong(2, id);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; the statement
            // is released after the transaction has ended.
            database.endTransaction();
            renameStatement.release(statement);
        }
    }

    @Override
    public void incrementBookmarkViews(String url) {
        SupportSQLiteStatement statement = viewsStatement.acquire();
        database.beginTransaction();
        try {
            statement.bindString(1, url);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            viewsStatement.release(statement);
        }
    }
}
