/*
 * Shows the saved bookmarks in a list and keeps it in step with a view model scoped to the
 * activity. onCreate fetches the view model before onActivityCreated uses it. onActivityCreated
 * sets which activity menu containers show, based on a preference flag, wires up the back arrow
 * and the list, and starts observing bookmarks. Each list update replaces the adapter's data and
 * toggles the empty placeholder. Adapter callbacks either delete a bookmark or open a rename
 * dialog, which is kept so onDestroyView can dismiss it.
 */
package com.garralia.secur.ui.bookmarks

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ResourceIds
import app.data.entity.Bookmark
import app.core.PrefsHolder
import app.velletor.bookmark.AddBookmarkDialog
import app.ui.bookmarks.BookmarkAdapter
import app.ui.bookmarks.BookmarksViewModel
import app.ui.bookmarks.OpenUrlAction
import app.ui.bookmarks.RenameBookmarkAction
import app.ui.bookmarks.deleteBookmark
import com.garralia.secur.MainActivity
import com.garralia.secur.R

class BookmarksFragment : Fragment(R.layout.fragment_bookmarks) {

    /**
     * Set in onCreate from the activity's ViewModelProvider, so every fragment under the same
     * MainActivity shares one instance and its bookmark list.
     */
    lateinit var bookmarksViewModel: BookmarksViewModel

    private var addBookmarkDialog: AddBookmarkDialog? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // With the flag on, the module menu and its top shadow show; with it off, the menu
        // containers and the shadow are all hidden. The all-menu container is hidden either way.
        if (PrefsHolder.instance!!.isVelleTorEnabled) {
            (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.allMenuContainer).visibility =
                View.GONE
            (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.modulesMenuContainer).visibility =
                View.VISIBLE
            (requireActivity() as MainActivity).findViewById<View>(ResourceIds.menuTopShadow).visibility =
                View.VISIBLE
        } else {
            (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.allMenuContainer).visibility =
                View.GONE
            (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.modulesMenuContainer).visibility =
                View.GONE
            (requireActivity() as MainActivity).findViewById<View>(ResourceIds.menuTopShadow).visibility =
                View.GONE
        }


        requireView().findViewById<RelativeLayout>(ResourceIds.img_back_arrow).setOnClickListener {
            // Navigate to the secret browser screen
            NavHostFragment.findNavController(this).navigate(R.id.velleTorFragment, null)
        }

        requireView().findViewById<RecyclerView>(ResourceIds.recycler_bookmarks).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_bookmarks).adapter = adapter

        // Bound to viewLifecycleOwner, so updates follow the lifetime of the view rather than of
        // the fragment.
        bookmarksViewModel.getBookmarks().observe(viewLifecycleOwner) { bookmarks ->
            adapter.bookmarks = bookmarks
            // notifyDataSetChanged redraws every row, because the whole list is replaced rather
            // than diffed.
            adapter.notifyDataSetChanged()
            updateEmptyState(adapter.bookmarks.isEmpty())
        }
        
    }

    /**
     * Built lazily on first use in onActivityCreated, after bookmarksViewModel is set. The delete
     * lambda reads that field only when it is called.
     */
    private val adapter: BookmarkAdapter by lazy {
        BookmarkAdapter(

            OpenUrlAction(this),
            { bookmarksViewModel.deleteBookmark(it) },
            { showAddBookmarkDialog(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bookmarksViewModel = ViewModelProvider(
            (activity as MainActivity),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[BookmarksViewModel::class.java]
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Dismiss the dialog if it exists
        addBookmarkDialog?.dismiss()
    }

    /**
     * INVISIBLE keeps the layout space of the placeholder and text while they are hidden.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        // Show placeholder and text if list is empty, otherwise hide them
        requireView().findViewById<ImageView>(ResourceIds.img_placeholder).visibility =
            if (isEmpty) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(ResourceIds.txt_no_images).visibility =
            if (isEmpty) View.VISIBLE else View.INVISIBLE

    }

    /**
     * Opens a dialog prefilled with the bookmark's url and name, and RenameBookmarkAction receives
     * the edit. Each call replaces the stored reference, so onDestroyView dismisses only the
     * latest dialog.
     */
    fun showAddBookmarkDialog(bookmark: Bookmark) {
        val dialog =
            AddBookmarkDialog(RenameBookmarkAction(this, bookmark), bookmark.url, bookmark.name)
        addBookmarkDialog = dialog
        dialog.show(parentFragmentManager, "addBookmark")
    }
}
