/*
 * Renames a stored bookmark on the IO dispatcher, matching the row by the bookmark's id rather
 * than rewriting the whole object.
 */
package app.ui.bookmarks

import app.data.entity.Bookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateBookmarkNameCoroutine(
  viewModel: BookmarksViewModel,
  bookmark: Bookmark,
  newText: String
) {
  withContext(Dispatchers.IO) {
    viewModel.repository.bookmarkDao.updateBookmarkName(bookmark.id, newText)
  }
}
