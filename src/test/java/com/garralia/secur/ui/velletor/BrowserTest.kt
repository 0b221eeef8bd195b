/*
 * Drives the browser screen of MainActivity under Robolectric through the app's own start
 * sequence, then checks what reaches the shared WebView, the search and sites tables, and the
 * visible panels. Before each test, reset clears the shared tab state, the pending URL and both
 * history tables. Then start, or toBrowserOnFirstStart, opens the activity, and attach takes the
 * VelleTorFragment from the navigation host. The shadow WebView loads nothing, so a finished page
 * is simulated by calling its client's onPageFinished directly. Room writes finish off the main
 * thread, so checks on table rows poll through idle until the expected count appears.
 */
package com.garralia.secur.ui.velletor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.LinearLayout
import android.widget.Switch
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garralia.secur.AppStart
import app.core.Prefs
import app.core.ServiceHolder
import app.core.SharedHolder
import com.garralia.secur.App
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.data.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * These are getters, so each use reads AppStart.app again, and prefs builds a new Prefs over
     * it every time.
     */
    private val context get() = AppStart.app
    private val prefs get() = Prefs(context)
    private lateinit var activity: MainActivity
    private lateinit var fragment: VelleTorFragment
    /**
     * Read from SharedHolder on every access, so after a tab change it returns the newly selected
     * tab's view; tests compare it by reference against a saved copy.
     */
    private val webView get() = SharedHolder.instance as WebView

    @Before
    fun reset() {
        // Static state in App and SharedHolder outlives a single test in the same JVM, so the
        // tabs, the pending URL and the holder are cleared, and the index is put back to 1.
        SharedHolder.instance = null
        App.browserTabs.clear()
        App.currentTabIndex = 1
        App.pendingUrl = null
        // The database outlives a test; this one starts from empty history tables.
        AppDatabase.instance?.openHelper?.writableDatabase?.run { execSQL("DELETE FROM search"); execSQL("DELETE FROM sites") }
    }

    // The app's own start: launcher, splash, calculator, password; extras and a link reach the
    // calculator the way the search widget and a link hand them over.
    private fun start(intent: Intent? = null) {
        // Written before any activity is built, so the start sequence reads it.
        AppStart.prefs.edit().putInt("paywall", 0).apply()
        activity = if (intent == null) AppStart.toMain() else {
            // The stored value matches the keys typed on the calculator, and the launch counter is
            // set, before the calculator is built with the given intent.
            AppStart.prefs.edit().putString("isFirstLaunch", "1234").putLong("count_start_app", 1).apply()
            // setup runs the full create, start and resume sequence, so the intent's extras and
            // data are handled as in a real launch.
            val calc = Robolectric.buildActivity(CalculatorActivity::class.java, intent).setup().get()
            AppStart.keys(calc, "1", "2", "3", "4", "equal")
            // AppStart.next yields the MainActivity that the calculator started once the code was
            // accepted.
            AppStart.next(calc, MainActivity::class.java)
        }
        attach()
    }

    private fun attach() {
        // Idling first lets fragment transactions and Room callbacks finish before the host is
        // queried.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // primaryNavigationFragment is the destination the host currently shows; the cast fails if
        // anything other than the browser is on screen.
        fragment = host.childFragmentManager.primaryNavigationFragment as VelleTorFragment
    }

    // Room answers on its own threads and posts back to the main looper.
    private fun idle(until: () -> Boolean = { true }) {
        // Runs up to 100 rounds. Each round advances the main looper by 250 ms, checks until, and
        // sleeps 20 ms of real time so Room's threads can post back. If the condition never holds,
        // the method returns anyway and the following assertion fails. The default condition ends
        // after one round.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun <T : View> find(id: Int): T = fragment.requireView().findViewById(id)
    /**
     * The shadow records the last URL passed to loadUrl, which is what the fragment asked the
     * WebView to open.
     */
    private fun lastUrl() = shadowOf(webView).lastLoadedUrl
    private fun finishPage(url: String) = shadowOf(webView).webViewClient.onPageFinished(webView, url)

    // A page the WebView itself goes to: its client hears of it when it has loaded.
    private fun visit(url: String) {
        webView.loadUrl(url)
        finishPage(url)
    }

    /**
     * Every column is read as a string, so numeric columns such as browserMode and viewCount come
     * back as "0", "1" or "2".
     */
    private fun rows(sql: String): List<List<String?>> {
        val cursor = ServiceHolder.getDatabaseHolder().database.openHelper.readableDatabase.query(sql)
        val result = ArrayList<List<String?>>()
        while (cursor.moveToNext()) result.add((0 until cursor.columnCount).map { cursor.getString(it) })
        cursor.close()
        return result
    }

    /**
     * Types into the open-mode input and presses its search button, then idles once; database rows
     * may still be pending afterwards.
     */
    private fun search(text: String) {
        find<EditText>(R.id.search_bar_focus_input).setText(text)
        find<View>(R.id.lupa).performClick()
        idle()
    }

    @Test
    fun submittingAnAddressOrATermLoadsItAndRecordsTheSearch() {
        start()
        // An address without a scheme gets https prefixed; a multi-word term becomes a search
        // query with spaces encoded as +.
        search("example.org/news")
        assertEquals("https://example.org/news", lastUrl())
        search("cats and dogs")
        assertEquals("https://duckduckgo.com/?q=cats+and+dogs", lastUrl())
        // Both inserts are asynchronous, so the check waits for two rows before comparing them.
        idle { rows("SELECT name FROM search").size == 2 }
        // Ordering by name keeps the comparison independent of insert order; the trailing "0" is
        // the browserMode of open-mode searches.
        assertEquals(listOf(listOf("cats and dogs", "https://duckduckgo.com/?q=cats+and+dogs", "0"), listOf("example.org/news", "https://example.org/news", "0")),
            rows("SELECT name, url, browserMode FROM search ORDER BY name"))
        // The same address again renews the row instead of adding one.
        idle { fragment.recentSearches?.size == 2 }
        // The fragment's cached list is loaded first. Submitting the full https form of an earlier
        // address must then find the existing row.
        search("https://example.org/news")
        // The matching row now carries the newly typed text as its name, and the total below stays
        // at two.
        idle { rows("SELECT name FROM search WHERE name = 'https://example.org/news'").size == 1 }
        assertEquals(2, rows("SELECT id FROM search").size)
    }

    @Test
    fun aBlankSubmitDoesNothing() {
        start()
        // Whatever the start loaded is kept; a blank or whitespace-only submit must change neither
        // the WebView nor the table.
        val before = lastUrl()
        search("")
        search("   ")
        assertEquals(before, lastUrl())
        assertTrue(rows("SELECT id FROM search").isEmpty())
    }

    @Test
    fun secretModeSearchesUseTheSecureInputAndAreKeptApart() {
        // Enabled before start, so the fragment opens in secret mode and the open-mode input is
        // hidden.
        prefs.setVelleTorEnabled(true)
        start()
        assertEquals(View.GONE, find<View>(R.id.search_bar_focus_input).visibility)
        find<EditText>(R.id.search_bar_focus_input_secure).setText("hidden.example")
        find<View>(R.id.lupa_secure).performClick()
        idle { rows("SELECT id FROM search").size == 1 }
        assertEquals("https://hidden.example", lastUrl())
        // browserMode 1 marks searches made in secret mode.
        assertEquals(listOf(listOf("1")), rows("SELECT browserMode FROM search"))
    }

    @Test
    fun focusPanelListsRecentSearchesAndTopSitesAndOpensThem() {
        start()
        search("first term")
        visit("https://www.visited.example/page")
        // The panel is built from the fragment's cached lists, so the test waits until both hold
        // the new entries before opening it.
        idle { fragment.recentSearches?.size == 1 && fragment.recentSites?.size == 1 }
        find<View>(R.id.edit_search_bar).performClick()
        idle()
        assertEquals(View.VISIBLE, find<View>(R.id.panelOfFocusSearch).visibility)
        val history = find<LinearLayout>(R.id.lastHistoryContainer)
        val tiles = find<LinearLayout>(R.id.top_sites_search)
        assertEquals(1, history.childCount)
        assertEquals(fragment.popularSites.size, tiles.childCount)
        // The visited site shows its domain without "www". Its tile loads the stored domain URL,
        // which is the page's scheme and host with a root path.
        assertEquals("visited.example", tiles.getChildAt(0).findViewById<TextView>(R.id.name).text)
        tiles.getChildAt(0).performClick()
        assertEquals("https://www.visited.example/", lastUrl())
        // Picking a tile closes the focus panel.
        assertEquals(View.GONE, find<View>(R.id.panelOfFocusSearch).visibility)

        find<View>(R.id.edit_search_bar).performClick()
        idle()
        find<LinearLayout>(R.id.top_sites_search).getChildAt(1).performClick()
        assertEquals(fragment.popularSites[1].url, lastUrl())
        find<View>(R.id.edit_search_bar).performClick()
        idle()
        find<LinearLayout>(R.id.lastHistoryContainer).getChildAt(0).performClick()
        // A history entry reopens the search URL stored for its term.
        assertEquals("https://duckduckgo.com/?q=first+term", lastUrl())
    }

    @Test
    fun visitedPagesAreCountedPerDomainAndMode() {
        start()
        visit("http://two.example/")
        idle { rows("SELECT id FROM sites").size == 1 }
        visit("https://www.one.example/a")
        visit("https://www.one.example/b")
        idle { rows("SELECT id FROM sites").size == 2 && rows("SELECT viewCount FROM sites WHERE viewCount = 2").size == 1 }
        assertEquals(listOf(listOf("two.example", "http://two.example/", "1", "0"), listOf("one.example", "https://www.one.example/", "2", "0")),
            rows("SELECT domainName, domainUrl, viewCount, browserMode FROM sites ORDER BY id"))
        assertEquals("one.example/b", find<EditText>(R.id.edit_search_bar).text.toString())
    }

    @Test
    fun homePanelShowsOnTheHomePageWithItsRowsAndOnANewTab() {
        activity = AppStart.toBrowserOnFirstStart()
        attach()
        val home = "https://duckduckgo.com/"
        assertEquals(home, lastUrl())
        // The home panel reacts only to a finished page, so the home load is completed by hand.
        finishPage(home)
        // The panel's rows are filled asynchronously, so the test waits until the top sites row
        // has children.
        idle { find<LinearLayout>(R.id.top_sites).childCount > 0 }
        assertEquals(View.VISIBLE, find<View>(R.id.homePagePanel).visibility)
        assertEquals(fragment.popularSitesExtra.size, find<LinearLayout>(R.id.top_bookmarks).childCount)
        find<LinearLayout>(R.id.top_bookmarks).getChildAt(2).performClick()
        assertEquals(fragment.popularSitesExtra[2].url, lastUrl())
        find<LinearLayout>(R.id.top_sites).getChildAt(0).performClick()
        assertEquals(fragment.popularSites[0].url, lastUrl())
        // Finishing any page other than home hides the panel.
        visit("https://elsewhere.example/")
        assertEquals(View.GONE, find<View>(R.id.homePagePanel).visibility)
        find<View>(R.id.tabsSelector).performClick()
        idle()
        // Adapter position 0 holds the add-tab control; a new tab starts on the home page.
        find<RecyclerView>(R.id.tabsContainer).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addNewTab).performClick()
        assertEquals(home, lastUrl())
        finishPage(home)
        assertEquals(View.VISIBLE, find<View>(R.id.homePagePanel).visibility)
        // leaving for the settings before the panel's rows are rebuilt
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The settings button is found on the activity, not in the fragment; the navigation
        // destination is read after idling.
        activity.findViewById<View>(R.id.showSettings).performClick()
        idle()
        assertEquals(R.id.settingsFragment, AppStart.destination(activity))
    }

    @Test
    fun backForwardAndReloadActOnTheSharedWebView() {
        start()
        // With canGoBack set, the back button calls goBack. Nothing sets canGoForward, and the
        // forward button does not call goForward.
        shadowOf(webView).setCanGoBack(true)
        find<View>(R.id.prevWebViewPage).performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        find<View>(R.id.nextWebViewPage).performClick()
        assertEquals(0, shadowOf(webView).goForwardInvocations)
        find<View>(R.id.img_refresh).performClick()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        // A reload also makes the progress bar visible.
        assertEquals(View.VISIBLE, find<View>(R.id.progressBar).visibility)
    }

    @Test
    fun tabSwitcherAddsSelectsAndClosesTabs() {
        start()
        val first = webView
        find<View>(R.id.tabsSelector).performClick()
        val list = find<RecyclerView>(R.id.tabsContainer)
        assertEquals(View.VISIBLE, list.visibility)
        // Opening the switcher swaps the WebView container for the tab list.
        assertEquals(View.GONE, find<View>(R.id.browserWebView).visibility)
        idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addNewTab).performClick()
        // The added tab is appended and selected, a new WebView goes into SharedHolder, and the
        // list closes.
        assertEquals(3, App.browserTabs.size)
        assertEquals(2, App.currentTabIndex)
        assertTrue(webView !== first)
        assertEquals(View.GONE, list.visibility)

        find<View>(R.id.tabsSelector).performClick()
        idle()
        // The item at adapter position 1 brings back the first WebView and sets the index to 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tabItem).performClick()
        assertTrue(webView === first)
        assertEquals(1, App.currentTabIndex)

        find<View>(R.id.tabsSelector).performClick()
        idle()
        // Closing the selected tab destroys its WebView. Another view takes the holder, and the
        // index stays at 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tabClose).performClick()
        assertEquals(2, App.browserTabs.size)
        assertEquals(1, App.currentTabIndex)
        assertTrue(webView !== first)
        assertTrue(shadowOf(first).wasDestroyCalled())
    }

    @Test
    fun modeSwitchGoesThroughTheCalculatorPasswordOrCreatesOne() {
        start()
        // With an empty password, the mode switch shows a dialog to create one and starts no
        // activity.
        prefs.setPassword("")
        find<View>(R.id.changeBrowser).performClick()
        // The !! fails if the latest dialog has no password-creation field.
        assertEquals(R.id.createPasswordInput, ShadowDialog.getLatestDialog().findViewById<View>(R.id.createPasswordInput)!!.id)
        assertNull(shadowOf(activity).nextStartedActivity)

        prefs.setPassword("42")
        visit("https://open.example/")
        find<View>(R.id.changeBrowser).performClick()
        // With a password set, the mode switch opens the calculator, flagged through the
        // CHANGE_BROWSER_MODE extra.
        val calc = AppStart.next(activity, CalculatorActivity::class.java)
        assertTrue(calc.intent.getBooleanExtra("CHANGE_BROWSER_MODE", false))
        // The password typed as a calculation opens the browser again, now in secret mode, with
        // the open-mode page kept for the way back.
        AppStart.keys(calc, "4", "2", "equal")
        activity = AppStart.next(calc, MainActivity::class.java)
        attach()
        assertTrue(fragment.isSecureMode)
        assertEquals("https://open.example/", App.normalModeUrl)
        assertEquals(View.VISIBLE, find<View>(R.id.search_bar_focus_input_secure).visibility)
    }

    @Test
    fun afterAModeSwitchTheKeptPageOfThatModeReopens() {
        prefs.setVelleTorEnabled(true)
        // Set before start; the fragment loads it and clears it.
        App.pendingUrl = "https://kept.example/"
        start()
        assertEquals("https://kept.example/", lastUrl())
        assertNull(App.pendingUrl)
        assertEquals(View.VISIBLE, find<View>(R.id.search_bar_focus_input_secure).visibility)
        // An auto-close keeps the old WebView but flags the change: it is replaced as well.
        val old = webView
        App.browserTabs.clear()
        App.pendingUrl = "https://other.example/"
        // This flag forces a fresh WebView even though SharedHolder still holds the old one.
        prefs.setChangeModeBrowser(true)
        start()
        assertTrue(webView !== old)
        assertEquals("https://other.example/", lastUrl())
    }

    @Test
    fun searchWidgetAndLinkIntentsReachTheBrowser() {
        // The widget extra and the link data travel on the calculator's intent and reach the
        // browser after the code is typed.
        start(Intent(context, CalculatorActivity::class.java).putExtra("clickActionSearchWidget", true).setData(Uri.parse("https://linked.example/")))
        assertEquals("https://linked.example/", lastUrl())
        assertEquals(View.VISIBLE, find<View>(R.id.panelOfFocusSearch).visibility)
    }

    @Test
    fun likeButtonOpensTheBookmarksPanelWhoseAddOffersTheCurrentPage() {
        start()
        visit("https://page.example/")
        val panel = activity.findViewById<View>(R.id.bookmarksContainer)
        activity.findViewById<View>(R.id.likePage).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        activity.findViewById<View>(R.id.closeBookmarksPanel).performClick()
        assertEquals(View.GONE, panel.visibility)
        activity.findViewById<View>(R.id.likePage).performClick()
        activity.findViewById<View>(R.id.addNewBookmark).performClick()
        idle()
        assertEquals(View.GONE, panel.visibility)
        assertEquals("https://page.example/", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit_bookmark_url)!!.text.toString())
    }

    @Test
    fun vpnDialogShowsAndStoresTheSwitch() {
        start()
        find<View>(R.id.vpnSwitcher).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Switch>(R.id.switch_on_off_vpn)!!.performClick()
        assertTrue(prefs.isVpnEnabled)
        assertEquals(context.getString(R.string.vpn_on), dialog.findViewById<TextView>(R.id.status_vpn)!!.text.toString())
        dialog.findViewById<View>(R.id.vpn_ok)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * Only getUrl matters to the ad blocker checks below; the other answers are fixed.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun adBlockerStopsListedHostsOnlyWhileOn() {
        start()
        val client = shadowOf(webView).webViewClient
        val listed = App.adsList.first()
        // A null result lets the WebView load normally. While the blocker is on, a listed host, or
        // any subdomain of it, gets a substitute response, and an unlisted host still gets null.
        assertNull(client.shouldInterceptRequest(webView, request("https://$listed/ad.js")))
        prefs.setAdBlockerStatus(true)
        assertNotNull(client.shouldInterceptRequest(webView, request("https://$listed/ad.js")))
        assertNotNull(client.shouldInterceptRequest(webView, request("https://cdn.$listed/ad.js")))
        assertNull(client.shouldInterceptRequest(webView, request("https://news.example/index.html")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fullscreenVideoGetsThePosterImage() {
        start()
        assertNotNull(shadowOf(webView).webChromeClient.defaultVideoPoster)
    }

    @Test
    fun fileChooserAnswerReachesThePage() {
        start()
        val chrome = shadowOf(webView).webChromeClient
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        val answers = ArrayList<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers.add(it) }
        // Each call returns true, meaning the chooser request is handled by the fragment.
        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        // A second request while one is pending answers the first with nothing.
        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        assertEquals(listOf<Array<Uri>?>(null), answers)
        // The started picker asks for images, even though the page accepted any type.
        assertEquals("image/*", shadowOf(activity).nextStartedActivityForResult.intent.type)
        val picked = Uri.parse("content://media/1")
        // Request code 100 is the result the fragment routes to the pending callback. That
        // callback receives the picked Uri, and the stored callback is then cleared.
        fragment.onActivityResult(100, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), answers[1]!!.toList())
        assertNull(fragment.fileUploadCallbackLollipop)
    }
}
