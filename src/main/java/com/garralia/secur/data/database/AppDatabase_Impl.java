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

import java.util.List;

/**
 * Concrete database. Each DAO is created lazily, at most once per database instance, and cached in
 * a volatile field.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile ContactDao _contactDao;

    public volatile FileDao _fileDao;

    public volatile ImageDao _imageDao;

    public volatile SearchDao _searchDao;

    public volatile SitesDao _sitesDao;

    public volatile BookmarkDao _bookmarkDao;

    // Accessors for the database state held by the base class.
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.g_3;
    }

    /**
     * Stores the given object in a_5 and returns the same reference.
     */
    public static n.y.a.b setDatabase(AppDatabase_Impl impl, n.y.a.b database) {
        impl.a_5 = database;
        return database;
    }

    /**
     * Accessor names do not match the DAO types. Here getAccessDao returns the BookmarkDao,
     * getSearchDao returns ContactDao, and getRecordDao returns SearchDao. Go by the return type.
     */
    @Override
    public BookmarkDao getAccessDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                // Check again under the lock so that concurrent first calls create only one
                // BookmarkDaoImpl.
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public ContactDao getSearchDao() {
        // Same double-checked lazy creation as getAccessDao, using this as the lock.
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
    public FileDao getWhitelistDao() {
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
    public ImageDao getBlockDao() {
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
    public SearchDao getRecordDao() {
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
    public SitesDao getSettingsDao() {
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
