/*
 * Concrete database that AppDatabase.buildDatabase instantiates. Its open helper routes schema
 * creation and opening at version 3 through SchemaCallback. It tracks changes on six tables,
 * empties all of them in one transaction, and creates one DAO per table family on demand. The
 * static helpers expose the base class's callbacks, database reference and invalidation-tracker
 * setup to code outside the class. Each DAO field is created at most once per instance, under this
 * object's monitor.
 */
package com.garralia.secur.data.database;

import app.data.dao.BookmarkDao;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.ContactDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.FileDao;
import app.data.dao.FileDaoImpl;
import app.data.dao.ImageDao;
import app.data.dao.ImageDaoImpl;
import app.data.dao.SearchDao;
import app.data.dao.SearchDaoImpl;
import app.data.dao.SitesDao;
import app.data.dao.SitesDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.schema.SchemaCallback;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set once by its accessor. Being volatile lets the
     * accessor's unlocked check see a fully built DAO.
     */
    public volatile ContactDao _contactDao;

    public volatile FileDao _fileDao;

    public volatile ImageDao _imageDao;

    public volatile SearchDao _searchDao;

    public volatile SitesDao _sitesDao;

    public volatile BookmarkDao _bookmarkDao;

    // Accessors for the database state held by the base class.
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Stores the given object in mDatabase and returns the same reference.
     */
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * Starts the base class's invalidation tracking on an opened database; the tracker itself
     * comes from createInvalidationTracker.
     */
    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // SchemaCallback, built with this instance and version 3, is wrapped by RoomOpenHelper, so
        // creating, upgrading and opening the file all pass through it.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaCallback(this, 3), "656a19033db8ed3b5520668f8561ebcd",
                "8214c9cbcaed6df1f61a2337d5d61fad");
        // The configuration's factory builds the helper for the configured file name. The file
        // opens only when a readable or writable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These are the same six tables that clearAllTables empties.
        return new InvalidationTracker(this, "image", "file", "bookmark", "contact", "search", "sites");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        // All six deletes share one transaction. If any throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every delete back.
        beginTransaction();
        try {
            for (String table : new String[]{"image", "file", "bookmark", "contact", "search", "sites"}) {
                // DELETE without WHERE removes every row but keeps the table.
                database.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // The unlocked read returns an existing DAO. The locked re-check stops two threads that
        // both saw null from building two. Locking on this shares one monitor with the other DAO
        // accessors.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    // Each DAO is given this instance, so its queries run against this database.
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public ContactDao contactDao() {
        // Same double-checked lazy creation as bookmarkDao, using this as the lock.
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    _contactDao = new ContactDaoImpl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public FileDao fileDao() {
        if (_fileDao != null) {
            return _fileDao;
        } else {
            synchronized(this) {
                if(_fileDao == null) {
                    _fileDao = new FileDaoImpl(this);
                }
                return _fileDao;
            }
        }
    }

    @Override
    public ImageDao imageDao() {
        if (_imageDao != null) {
            return _imageDao;
        } else {
            synchronized(this) {
                if(_imageDao == null) {
                    _imageDao = new ImageDaoImpl(this);
                }
                return _imageDao;
            }
        }
    }

    @Override
    public SearchDao searchDao() {
        if (_searchDao != null) {
            return _searchDao;
        } else {
            synchronized(this) {
                if(_searchDao == null) {
                    _searchDao = new SearchDaoImpl(this);
                }
                return _searchDao;
            }
        }
    }

    @Override
    public SitesDao sitesDao() {
        if (_sitesDao != null) {
            return _sitesDao;
        } else {
            synchronized(this) {
                if(_sitesDao == null) {
                    _sitesDao = new SitesDaoImpl(this);
                }
                return _sitesDao;
            }
        }
    }
}
