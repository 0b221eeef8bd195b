package app.ui.bookmarks;

import app.data.entity.Bookmark;

import com.garralia.secur.ui.bookmarks.BookmarksFragment;

import r.q.b.p_2;
import r.q.c.g;

/**
 * Two-argument handler taking the entered name and url. It launches UpdateBookmarkNameCoroutine in
 * the view model with the new name for the bookmark captured at construction.
 */
public final class RenameBookmarkAction extends r.q.c.h implements p_2<String, String, r.l> {
    public final BookmarksFragment fragment;
    public final Bookmark bookmark;

    public RenameBookmarkAction(BookmarksFragment bookmarksFragment, Bookmark bookmark) {
        super(2);
        this.fragment = bookmarksFragment;
        this.bookmark = bookmark;
    }

    @Override
    public Object d(Object obj, Object obj2) {
        String name = (String) obj;
        String url = (String) obj2;
        g.f(name, "name");
        g.f(url, "url");
        BookmarksViewModel viewModel = this.fragment.bookmarksViewModel;
        // A null view model ends in a thrown exception, so the fragment must set
        // bookmarksViewModel before this runs.
        if (viewModel != null) {
            Bookmark bookmark = this.bookmark;
            g.f(bookmark, "bookmark");
            g.f(name, "newName");
            d.e.c.c0.e.v0(m.a.a.a.a.d0(viewModel), null, null, new UpdateBookmarkNameCoroutine(viewModel, bookmark, name, null), 3, null);
            return r.l.a;
        }
        g.l("bookmarksViewModel");
        throw null;
    }
}
