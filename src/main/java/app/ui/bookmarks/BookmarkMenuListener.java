/*
 * Opens a popup menu when the row's actions icon is tapped and routes the chosen item to the
 * adapter's callbacks. Rename goes to updateBookmark and delete goes to deleteBookmark, each
 * receiving the bookmark captured when the row was bound. The item view supplies the context for
 * the popup, while the tapped view is its anchor.
 */
package app.ui.bookmarks;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.data.entity.Bookmark;
import app.ui.bookmarks.BookmarkAdapter.BookmarkViewHolder;

import com.garralia.secur.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkMenuListener implements View.OnClickListener {
    public final View itemView;
    public final BookmarkViewHolder holder;
    public final Bookmark bookmark;

    public BookmarkMenuListener(View view, BookmarkViewHolder bookmarkViewHolder, Bookmark bookmark) {
        this.itemView = view;
        this.holder = bookmarkViewHolder;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        // A new popup and listener are built on every tap, so no menu state outlives one
        // selection.
        PopupMenu popupMenu = new PopupMenu(this.itemView.getContext(), view);
        popupMenu.inflate(R.menu.bookmarks_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // A null item, or any id other than rename or delete, returns false, telling the
                // menu the click was not handled. Both known ids invoke their callback and return
                // true.
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                boolean handled = true;
                BookmarkMenuListener listener;
                Function1<Bookmark, Unit> action;
                if (itemId == null || itemId.intValue() != R.id.action_rename) {
                    if (itemId == null || itemId.intValue() != R.id.action_delete) {
                        return false;
                    }
                    listener = BookmarkMenuListener.this;
                    action = listener.holder.adapter.deleteBookmark;
                } else {
                    listener = BookmarkMenuListener.this;
                    action = listener.holder.adapter.updateBookmark;
                }
                action.invoke(listener.bookmark);
                return handled;
            }
        });
        popupMenu.show();
    }
}
