/*
 * Saves a bookmark for the given name and URL together with the favicon of the shared web view,
 * and marks the like icon at once.
 */
package app.velletor.bookmark

import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.main.ResourceIds
import app.core.SharedHolder
import app.core.PrefsHolder
import app.data.entity.Bookmark
import app.ui.bookmarks.addBookmarkCoroutine
import com.garralia.secur.R
import com.garralia.secur.ui.velletor.VelleTorFragment
import kotlinx.coroutines.launch

/**
 * Implementing Function2 lets it be passed wherever a (String, String) -> Unit callback is
 * expected.
 */
class AddBookmarkLambda(
    private val fragment: VelleTorFragment
): Function2<String, String, Unit> {

    override fun invoke(name: String, url: String) {
        val bookmarksViewModel = fragment.bookmarksViewModel

        // چون هنوز id مشخص نیست، مقدار موقت می‌گذاریم
        val bookmark = Bookmark(0, name, url, "", PrefsHolder.instance!!.isVelleTorEnabled, 1L)

        // The cast throws unless the shared instance is a WebView; the favicon is read before
        // launch, on the calling thread.
        val secretWebview = SharedHolder.instance as WebView
        val secretIcon = secretWebview.favicon

        // ذخیره در DB با Job داخلی داخل ViewModel
        bookmarksViewModel.viewModelScope.launch {
            addBookmarkCoroutine(bookmarksViewModel, secretIcon, bookmark)
        }


        // به‌روزرسانی UI
        fragment.requireActivity().findViewById<ImageView>(ResourceIds.likePageIcon).setImageResource(R.drawable.bottom_nav_like_selected)
    }
}
