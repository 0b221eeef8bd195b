/*
 * Deletes a bookmark's row and then its icon file on the IO dispatcher; deleteBookmark launches
 * this so non-suspending callers can use it.
 */
package app.ui.bookmarks

import app.data.entity.Bookmark
import java.io.File
import java.io.FileNotFoundException
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun removeBookmarkCoroutine(
  viewModel: BookmarksViewModel,
  bookmark: Bookmark?
) {
  withContext(Dispatchers.IO) {
    // A null bookmark makes the whole call a no-op.
    if (bookmark != null) {
      viewModel.repository.bookmarkDao.deleteBookmark(bookmark)
      try {
        val file = File(bookmark.iconPath)
        file.delete()
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      }
    }
  }
}

fun BookmarksViewModel.deleteBookmark(bookmark: Bookmark) {
  // The job runs in the view model's scope, so clearing the view model cancels it.
  viewModelScope.launch { removeBookmarkCoroutine(this@deleteBookmark, bookmark) }
}
