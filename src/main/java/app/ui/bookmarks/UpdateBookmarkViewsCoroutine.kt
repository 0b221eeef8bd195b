/*
 * Asks the bookmark DAO to increment the views stored for the given URL, on the IO dispatcher.
 */
package app.ui.bookmarks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Update Bookmark Views
internal suspend fun updateBookmarkViewsCoroutine(
  viewModel: BookmarksViewModel,
  url: String
) {
  withContext(Dispatchers.IO) {
    viewModel.repository.bookmarkDao.incrementBookmarkViews(url)
  }
}
