/*
 * Supplies the bookmarks screen with a LiveData list from the bookmark table, filtered to the
 * browser mode set in preferences. It also exposes event LiveData fields such as loadUrlEvent,
 * which OpenUrlAction sets. The database holder is fetched once at construction.
 */
package app.ui.bookmarks;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import app.core.MediaManager;
import app.core.Prefs;
import app.core.PrefsHolder;
import app.core.ServiceHolder;
import app.data.dao.BookmarkDao;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.BookmarkLiveData;
import app.data.entity.Bookmark;
import app.data.repository.DatabaseHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarksViewModel extends AndroidViewModel {
    /**
     * The mode is read when this is called, so a LiveData obtained earlier keeps its old filter
     * after the preference changes. Example: with the tor preference on, the query binds 1 and
     * emits only rows with browserMode=1.
     */
    public final LiveData<List<Bookmark>> getBookmarks() {
        BookmarkDao bookmarkDao = this.repository.database.bookmarkDao();
        Prefs prefs = PrefsHolder.instance;
        // Preferences must be set up before the first call; otherwise a NullPointerException is
        // thrown.
        if (prefs == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int browserMode = prefs.isVelleTorEnabled() ? 1 : 0;
        BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) bookmarkDao;
        if (bookmarkDaoImpl == null) {
            throw null;
        }
        // The argument count of 1 matches the single placeholder that bindLong fills at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE browserMode=?", 1);
        query.bindLong(1, browserMode);
        return new BookmarkLiveData(bookmarkDaoImpl, bookmarkDaoImpl.database.getQueryExecutor(), query).getLiveData();
    }

    public final MutableLiveData<String> loadUrlEvent = new MutableLiveData<>();
    public final MutableLiveData<String> messageEvent = new MutableLiveData<>();
    public DatabaseHolder repository;
    public MediaManager mediaManager;
    public final MutableLiveData<Boolean> isEmptyEvent = new MutableLiveData<>();

    public BookmarksViewModel(Application application) {
        super(application);
        this.repository = ServiceHolder.getDatabaseHolder();
        this.mediaManager = new MediaManager();
    }
}
