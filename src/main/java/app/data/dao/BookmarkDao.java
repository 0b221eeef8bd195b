/*
 * Write operations on bookmarks: insert or replace one, delete one, rename by id, and count one
 * view by url.
 */
package app.data.dao;

import app.data.entity.Bookmark;

public interface BookmarkDao {
    void insertBookmark(Bookmark bookmark);
    void deleteBookmark(Bookmark bookmark);
    void updateBookmarkName(int id, String name);
    void incrementBookmarkViews(String url);
}
