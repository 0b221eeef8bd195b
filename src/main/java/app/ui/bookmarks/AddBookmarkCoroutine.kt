/*
 * Inserts a bookmark on the IO dispatcher, first saving any supplied icon bitmap through the view
 * model's media manager.
 */
package app.ui.bookmarks

import android.graphics.Bitmap
import app.data.entity.Bookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addBookmarkCoroutine(
  viewModel: BookmarksViewModel,
  bitmapIcon: Bitmap?,
  bookmark: Bookmark
) {
  withContext(Dispatchers.IO) {
    if (bitmapIcon != null) {
      // The icon is saved before the insert so the inserted row already holds the returned value
      // as its icon path.
      val hashOfBitmap = viewModel.mediaManager.saveIcon(viewModel.getApplication(), bitmapIcon)
      bookmark.iconPath = hashOfBitmap
    }
    viewModel.repository.bookmarkDao.insertBookmark(bookmark)
  }
}
