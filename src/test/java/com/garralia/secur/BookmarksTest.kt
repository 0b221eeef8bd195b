/*
 * End-to-end Robolectric tests of bookmarks. Each test clears static state and the bookmark table,
 * seeds rows through the DAO and starts the app through AppStart. It then clicks through the like
 * panel, the bookmarks screen or the home panel. Results are checked both in the UI and in the
 * rows read back with raw SQL. The browser's WebView is reached through SharedHolder.instance.
 * idle is the wait used after each step, because Room and navigation deliver their results later.
 */
package com.garralia.secur

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ServiceHolder
import app.core.SharedHolder
import app.data.entity.Bookmark
import com.garralia.secur.ui.bookmarks.BookmarksFragment
import com.garralia.secur.ui.velletor.VelleTorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.time.Duration

/** Bookmarks, from the launcher: the browser's bookmark panel, the bookmarks screen, the home panel. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private lateinit var main: MainActivity
    /**
     * A getter, so every use reads the current value instead of the null that reset() leaves.
     */
    private val webView get() = SharedHolder.instance as WebView

    @Before
    fun reset() {
        FreshApp.forgetEarlierApps()
        // Static fields outlive a test in the same process, so the shared WebView and the open
        // tabs are cleared.
        SharedHolder.instance = null
        App.browserTabs.clear()
        // The bookmarks' database outlives a test; this one starts from an empty table.
        ServiceHolder.getDatabaseHolder().database.openHelper.writableDatabase.execSQL("DELETE FROM bookmark")
    }

    private fun start(vararg stored: Bookmark, firstStart: Boolean = false) {
        stored.forEach { ServiceHolder.getDatabaseHolder().bookmarkDao.insertBookmark(it) }
        // Written before the launch, so the app started below sees it.
        AppStart.prefs.edit().putInt("paywall", 0).apply()
        // A first start stores remote config's in-app defaults and passes through the paywall,
        // which AppStart closes.
        main = if (firstStart) AppStart.toBrowserOnFirstStart() else AppStart.toMain()
        idle { current() is VelleTorFragment }
    }

    private fun idle(until: () -> Boolean) {
        // Up to 100 rounds of 250 ms looper time and a 20 ms sleep, that is 25 s simulated and
        // about 2 s real.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (until()) return
            Thread.sleep(20)
        }
        error("timed out")
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen.
     */
    private fun current(): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Every column comes back as text in insertion order, so the mode reads "0" or "1" and a count
     * of two reads "2".
     */
    private fun stored(): List<List<String?>> {
        val cursor = ServiceHolder.getDatabaseHolder().database.openHelper.readableDatabase
            .query("SELECT name, url, browserMode, iconPath, viewCount FROM bookmark ORDER BY id")
        val result = ArrayList<List<String?>>()
        while (cursor.moveToNext()) result.add((0 until cursor.columnCount).map { cursor.getString(it) })
        cursor.close()
        return result
    }

    /** The bottom bar's like button → the panel → "all bookmarks". */
    private fun openScreen(rows: Int): RecyclerView {
        main.findViewById<View>(R.id.likePage).performClick()
        main.findViewById<View>(R.id.allBookmarks).performClick()
        // Waits for the screen and its adapter's count, then separately for the children, which
        // appear only after a layout pass.
        idle { current() is BookmarksFragment && main.findViewById<RecyclerView>(R.id.recycler_bookmarks)?.adapter?.itemCount == rows }
        val list = main.findViewById<RecyclerView>(R.id.recycler_bookmarks)
        idle { list.childCount == rows }
        return list
    }

    private fun saveDialog(name: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_bookmark_name).setText(name)
        // Clicking btn_phonebook saves the dialog, as the waits after each saveDialog call show.
        dialog.findViewById<View>(R.id.btn_phonebook).performClick()
    }

    @Test
    fun addsTheCurrentPageFromTheBookmarkPanel() {
        start()
        webView.loadUrl("https://www.page.example/a")
        // A favicon gives the save an icon to write, and the test later checks that its path is a
        // real file.
        shadowOf(webView).setFavicon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        main.findViewById<View>(R.id.likePage).performClick()
        main.findViewById<View>(R.id.addNewBookmark).performClick()
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        saveDialog("Page")
        idle { stored().size == 1 }
        val (name, url, mode, icon) = stored().single()
        // The page lands in mode 0, whose mode column reads "0".
        assertEquals(listOf("Page", "https://www.page.example/a", "0"), listOf(name, url, mode))
        assertTrue(File(icon!!).isFile)
    }

    @Test
    fun screenListsThisModesBookmarksAndOpensOneInTheBrowser() {
        // Only the mode-false bookmark belongs on this screen, so openScreen waits for a single
        // row.
        start(Bookmark(0, "Docs", "https://www.docs.example/guide", "", false, 1L),
            Bookmark(0, "Hidden", "https://hidden.example/", "", true, 1L))
        val row = openScreen(1).getChildAt(0)
        // The row shows the host without www and without the path.
        assertEquals("docs.example", row.findViewById<TextView>(R.id.txt_bookmark_url).text.toString())
        assertEquals("Docs", row.findViewById<TextView>(R.id.txt_bookmark_name).text.toString())
        row.performClick()
        // Opening the row counts a view, so column 4 of the first row goes from the seeded 1 to 2.
        idle { current() is VelleTorFragment && stored()[0][4] == "2" }
        assertEquals("https://www.docs.example/guide", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun renamesAndDeletesWithItsIcon() {
        // A real file lets the test check that deleting the bookmark removes its icon too.
        val icon = File(AppStart.app.filesDir, "icon.png").apply { writeText("png") }
        start(Bookmark(0, "Docs", "https://docs.example/", icon.path, false, 1L))
        val list = openScreen(1)
        fun menu(item: Int) {
            list.getChildAt(0).findViewById<View>(R.id.img_bookmark_actions).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The item click is delivered through the popup's listener rather than by tapping the
            // shown menu.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }
        menu(R.id.action_rename)
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the dialog saves an empty name as it is, and the address field is not read for a rename
        saveDialog("")
        idle { stored()[0][0] == "" }
        menu(R.id.action_delete)
        // Waits for both the table and the adapter to be empty, after which the empty-state text
        // shows.
        idle { stored().isEmpty() && list.adapter!!.itemCount == 0 }
        assertFalse(icon.exists())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txt_no_images).visibility)
    }

    @Test
    fun homePanelShowsTheMostViewedBookmarkFirst() {
        start(Bookmark(0, "Less", "https://less.example/", "", false, 1L),
            Bookmark(0, "Most", "https://most.example/", "", false, 5L), firstStart = true)
        // Called by hand, since the shadow WebView loads nothing and the panel fills only after a
        // finished page.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        val row = main.findViewById<LinearLayout>(R.id.top_bookmarks)
        idle { row.childCount > 1 }
        // The seeded view counts 1 and 5 put Most first.
        assertEquals("Most", row.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Less", row.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
    }
}
