package app.ui.bookmarks;

import android.app.Application;

import androidx.lifecycle.LiveData;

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

import n.q.r_2;

import r.q.c.g;

public final class BookmarksViewModel extends n.q.a {
    /**
     * Returns only bookmarks whose browserMode matches the current mode, 1 with the secret browser
     * enabled and 0 otherwise, so each mode sees its own list.
     */
    public final LiveData<List<Bookmark>> getBookmarks() {
        BookmarkDao bookmarkDao = this.repository.database.bookmarkDao();
        Prefs prefs = PrefsHolder.instance;
        // PrefsHolder.instance must be set before this is called. Otherwise this ends in a throw.
        if (prefs == null) {
            g.k();
            throw null;
        }
        int browserMode = prefs.isVelleTorEnabled() ? 1 : 0;
        BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) bookmarkDao;
        if (bookmarkDaoImpl == null) {
            throw null;
        }
        // The single "?" is bound at index 1, because SQL parameter indices start at 1.
        n.w.g query = n.w.g.d("SELECT * FROM bookmark WHERE browserMode=?", 1);
        query.j(1, browserMode);
        return new BookmarkLiveData(bookmarkDaoImpl, bookmarkDaoImpl.database.b_3, query).b;
    }

    public final r_2<String> loadUrlEvent = new r_2<>();
    public final r_2<String> messageEvent = new r_2<>();
    public DatabaseHolder repository;
    public MediaManager settings;
    public final r_2<Boolean> isEmptyEvent = new r_2<>();

    public BookmarksViewModel(Application application) {
        super(application);
        g.f(application, "application");
        ServiceHolder serviceHolder = ServiceHolder.instance;
        this.repository = ServiceHolder.getService();
        this.settings = new MediaManager();
    }
}
