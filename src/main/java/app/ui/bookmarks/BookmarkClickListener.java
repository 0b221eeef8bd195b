/*
 * Handles a row tap by passing the bound bookmark's url to the loadUrl callback, reached through
 * the view holder's adapter.
 */
package app.ui.bookmarks;

import android.view.View;

import app.data.entity.Bookmark;
import app.ui.bookmarks.BookmarkAdapter.BookmarkViewHolder;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarkViewHolder holder;
    public final Bookmark bookmark;

    public BookmarkClickListener(BookmarkViewHolder bookmarkViewHolder, Bookmark bookmark) {
        this.holder = bookmarkViewHolder;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        this.holder.adapter.loadUrl.invoke(this.bookmark.url);
    }
}
