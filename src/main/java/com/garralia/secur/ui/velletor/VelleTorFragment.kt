/*
 * Runs a browser screen around one WebView kept in SharedHolder, which outlives this fragment's
 * view and is moved in and out of a container as the tabs in App.browserTabs are added, chosen and
 * closed. Startup decides whether to build a fresh WebView and what to load, then wires the search
 * inputs, buttons and LiveData observers whose cached lists feed the search panel. Page events go
 * from the WebViewClient into UrlLoadObserver and on to updateUiForUrl, which updates the current
 * tab entry and records the visited site. Typed text goes through performSearch. A global layout
 * listener notices when the search panel becomes visible and refills its rows of recent searches
 * and sites.
 */
package com.garralia.secur.ui.velletor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsTracker
import app.core.PrefsHolder
import app.core.SharedHolder
import app.data.entity.Bookmark
import app.data.entity.Search
import app.data.entity.Sites
import app.main.AddSearchAction
import app.main.BrowserTabItem
import app.main.BrowserTabsAdapter
import app.main.SearchViewModel
import app.main.TopSitesViewModel
import app.main.UpdateSearchAction
import app.ui.bookmarks.BookmarksViewModel
import app.velletor.bookmark.AddBookmarkDialog
import app.velletor.bookmark.AddBookmarkLambda
import app.velletor.bookmark.BookmarkComparator
import app.web.CustomWebView
import com.garralia.secur.App
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.Locale

/**
 * Also serves as the tab adapter's listener, so adding, choosing and closing tabs in the list
 * comes back through onAddTab, onTabSelect and onTabClose.
 */
class VelleTorFragment : Fragment(R.layout.fragment_velle_tor), BrowserTabsAdapter.TabActionListener {

    /** A suggested site of the home and search panels; its icon is a drawable resource. */
    class PopularSite(val title: String, val url: String, val iconRes: Int)

    /** What SelectAllTask is handed to reach the search inputs. */
    class SearchBarHolder(val fragment: VelleTorFragment)

    /**
     * Cached copies of the LiveData values observed in onViewCreated; each stays null until its
     * first delivery, and the panel runnable and performSearch treat null as nothing known.
     */
    var recentSearches: List<Search>? = null
    var recentSites: List<Sites>? = null
    /**
     * Kept sorted with BookmarkComparator each time the list is delivered.
     */
    var bookmarks: List<Bookmark>? = null
    val popularSites = POPULAR_SITES
    val popularSitesExtra = POPULAR_SITES_EXTRA
    val eventsHelper by lazy { AnalyticsTracker(requireActivity().application) }
    /**
     * Set by captureThumbnail from a drawing of the WebView at its current size.
     */
    var thumbnail: Drawable? = null
    /**
     * Only read here: hideTabSwitcher toggles the switcher through the tabsSelector button's
     * handler only while this is true.
     */
    var isTabSwitcherOpen = false
    var fileUploadCallbackLollipop: ValueCallback<Array<Uri>>? = null
    var currentUrl: String? = null
    val searchViewModel: SearchViewModel by viewModels()
    private val topSitesViewModel: TopSitesViewModel by viewModels()

    // The activity-scoped instance BookmarksFragment uses, so its url requests reach the browser.
    val bookmarksViewModel: BookmarksViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[BookmarksViewModel::class.java]
    }

    /**
     * Read from the preferences on every access, so callers within one action can see different
     * values if the mode changes between reads; throws if PrefsHolder.instance is unset.
     */
    val isSecureMode: Boolean
        get() = PrefsHolder.instance!!.isVelleTorEnabled()

    // From the remote config values SplashActivity saves; "" when none has been fetched.
    val homeUrl: String?
        get() = PrefsHolder.instance!!.preferences.getString(
            if (Locale.getDefault().language == "uk" || Locale.getDefault().language == "ru") "homepage" else "homepage_en", "")

    /**
     * One client shared by every tab's WebView, attached again on each attachWebView call.
     */
    private val client = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // The safe call covers a page that starts while this screen has no view, since the
            // WebView is kept in SharedHolder beyond the view's life.
            this@VelleTorFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // Same reason: finished pages are ignored while there is no view to update.
            if (this@VelleTorFragment.view != null && url != null) {
                UrlLoadObserver(1, this@VelleTorFragment).onChanged(url)
            }
        }

        // With the ad blocker on, a request to a host of App.adsList (or one of its subdomains)
        // gets an empty answer instead of being loaded.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // A request with no host, such as a data: url, is always passed through.
            val host = request.url.host ?: return null
            if (!PrefsHolder.instance!!.preferences.getBoolean("prefs_ad_blocker_status", false)) return null
            // Example: with "example.com" in the list, "example.com" and "ads.example.com" match,
            // but "badexample.com" does not, because only an exact host or one ending in
            // ".example.com" counts.
            if (App.adsList.none { host == it || host.endsWith(".$it") }) return null
            // An empty text body replaces the blocked resource; returning null on the other paths
            // lets the WebView fetch normally.
            return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as MainActivity
        // A url handed to the activity takes priority over App.pendingUrl and the home page when a
        // fresh WebView is made.
        var startUrl = activity.intent.dataString
        val prefs = PrefsHolder.instance!!
        // With a WebView already shared and no mode switch pending, the existing page is kept and
        // startUrl is only the intent's url, if any.
        if (SharedHolder.instance == null || prefs.preferences.getBoolean("flag_change_mode_browser", false)) {
            // First start, or the first after a mode switch: reopen the page kept for this mode.
            SharedHolder.instance = newWebView()
            startUrl = startUrl ?: App.pendingUrl ?: homeUrl
            // Consumed once so a later start does not reopen it.
            App.pendingUrl = null
            prefs.setChangeModeBrowser(false)
        }
        // Cleared so the same url is not loaded again when the view is recreated.
        activity.intent.data = null
        attachWebView(SharedHolder.instance!!)
        // Must run after attachWebView, since the first tab is built from the shared WebView's
        // title and url.
        addInitialTabIfNone()
        val tabs = view.findViewById<RecyclerView>(R.id.tabsContainer)
        tabs.layoutManager = LinearLayoutManager(activity)
        tabs.adapter = BrowserTabsAdapter(activity, App.browserTabs, this)

        val panel = view.findViewById<ConstraintLayout>(R.id.panelOfFocusSearch)
        val homePanel = view.findViewById<LinearLayout>(R.id.homePagePanel)
        panelListeners = listOf(PanelVisibilityListener(this, panel), HomePanelLayoutListener(this, homePanel))
        panelListeners.forEach { view.viewTreeObserver.addOnGlobalLayoutListener(it) }

        val searchBar = view.findViewById<EditText>(R.id.edit_search_bar)
        // CharRemovingFilter runs on each edit of the address bar before the text is stored.
        searchBar.filters = arrayOf(CharRemovingFilter)
        searchBar.setOnClickListener(ClickHandler(0, this))
        val inputOpen = view.findViewById<EditText>(R.id.search_bar_focus_input)
        val inputSecure = view.findViewById<EditText>(R.id.search_bar_focus_input_secure)
        val goOpen = view.findViewById<View>(R.id.lupa)
        val goSecure = view.findViewById<View>(R.id.lupa_secure)
        goOpen.setOnClickListener(ClickHandler(1, this))
        goSecure.setOnClickListener(ClickHandler(2, this))
        // The keyboard action on either input acts like a tap on its search button, so both paths
        // reach the same handler.
        inputOpen.setOnEditorActionListener { _, _, _ -> goOpen.performClick() }
        inputSecure.setOnEditorActionListener { _, _, _ -> goSecure.performClick() }
        inputOpen.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) v.post(SelectAllTask(1, SearchBarHolder(this))) }
        inputSecure.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) v.post(SelectAllTask(0, SearchBarHolder(this))) }
        // Only one of the two input and button pairs is shown, chosen by the mode read once here;
        // performSearch reads the input that matches the mode it reads.
        val secure = isSecureMode
        inputSecure.visibility = if (secure) View.VISIBLE else View.GONE
        goSecure.visibility = inputSecure.visibility
        inputOpen.visibility = if (secure) View.GONE else View.VISIBLE
        goOpen.visibility = inputOpen.visibility

        view.findViewById<View>(R.id.changeBrowser).setOnClickListener(ClickHandler(3, this))
        view.findViewById<View>(R.id.navPaywall).setOnClickListener(ClickHandler(4, this))
        view.findViewById<View>(R.id.img_refresh).setOnClickListener(ClickHandler(9, this))
        val vpnSwitcher = view.findViewById<ImageView>(R.id.vpnSwitcher)
        vpnSwitcher.setImageResource(if (PrefsHolder.instance!!.isVpnEnabled()) R.drawable.plashka else R.drawable.plashka_disabled)
        vpnSwitcher.setOnClickListener(ClickHandler(10, this))
        view.findViewById<View>(R.id.tabsSelector).setOnClickListener(ClickHandler(11, this))
        view.findViewById<View>(R.id.prevWebViewPage).setOnClickListener(NavigationButtonListener.goBackListener)
        view.findViewById<View>(R.id.nextWebViewPage).setOnClickListener(NavigationButtonListener.goForwardListener)

        // The recent searches and top sites are asked for the current mode only; the top sites
        // query is limited to as many entries as there are popular site slots.
        searchViewModel.recentSearches(secure).observe(viewLifecycleOwner) { recentSearches = it }
        topSitesViewModel.topSites(secure, popularSites.size).observe(viewLifecycleOwner) { recentSites = it }
        bookmarksViewModel.getBookmarks().observe(viewLifecycleOwner) { bookmarks = it.sortedWith(BookmarkComparator()) }
        // Url requests from the activity scoped bookmarks model are loaded through UrlLoadObserver
        // while this view lives.
        bookmarksViewModel.loadUrlEvent.observe(viewLifecycleOwner, UrlLoadObserver(0, this))

        // Null or empty skips loading, leaving the existing page or a blank WebView.
        if (!startUrl.isNullOrEmpty()) {
            (SharedHolder.instance as WebView).loadUrl(startUrl)
        }
        FocusSearchRunnable(1, this).run()
        if (activity.intent.getBooleanExtra("fromSearchWidget", false)) {
            // Removed so the search panel opens only once for the widget's intent, not on every
            // view creation.
            activity.intent.removeExtra("fromSearchWidget")
            // Posted so the panel opens after this first layout.
            view.post(FocusSearchRunnable(0, this))
        }
    }

    // The bookmarks panel and its like button belong to the activity, whose views are all there
    // only once it has been created; they act on this screen while it has a view.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each id in bookmarkPanelButtons gets a ClickHandler of its mapped kind.
        bookmarkPanelButtons.forEach { (id, kind) -> requireActivity().findViewById<View>(id).setOnClickListener(ClickHandler(kind, this)) }
    }

    override fun onDestroyView() {
        // Listeners are removed before super so requireView still returns this view; left in place
        // they would keep this fragment reachable from the tree.
        panelListeners.forEach { requireView().viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // The activity outlives this view, so its buttons are cleared to stop clicks reaching a
        // fragment without a view.
        bookmarkPanelButtons.forEach { (id, _) -> requireActivity().findViewById<View>(id).setOnClickListener(null) }
        super.onDestroyView()
    }

    /**
     * Filled in onViewCreated and emptied of effect in onDestroyView; held so the same listener
     * objects can be removed.
     */
    private var panelListeners = listOf<ViewTreeObserver.OnGlobalLayoutListener>()
    /**
     * Maps each activity button id to the ClickHandler kind it gets; onActivityCreated and
     * onDestroyView both use it, so they always act on the same set of buttons.
     */
    private val bookmarkPanelButtons = mapOf(R.id.likePage to 5, R.id.closeBookmarksPanel to 6, R.id.addNewBookmark to 7, R.id.allBookmarks to 8)

    private fun newWebView(): CustomWebView {
        val webView = CustomWebView(requireContext())
        webView.settings.javaScriptEnabled = true
        return webView
    }

    // Makes webView the shared one, shown in the container with this screen's clients.
    private fun attachWebView(webView: CustomWebView) {
        // The chosen WebView is recorded as the shared one first, so code reading SharedHolder
        // sees the tab that is shown.
        SharedHolder.instance = webView
        webView.webViewClient = client
        // A new chrome client is made on each attach, bound to this fragment.
        webView.webChromeClient = VelleTorChromeClient(requireContext(), this)
        (webView.parent as? ViewGroup)?.removeView(webView)
        val container = requireView().findViewById<FrameLayout>(R.id.browserWebView)
        // Clearing leaves only the attached WebView in the container.
        container.removeAllViews()
        container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    // Slot 0 of App.browserTabs stands for the add-tab button; the shared WebView becomes tab 1.
    fun addInitialTabIfNone() {
        // Does nothing when any tab exists, so it is safe to call before every load.
        if (App.browserTabs.isEmpty()) {
            val webView = SharedHolder.instance as WebView
            App.browserTabs.add(BrowserTabItem(null, null, null, null, null))
            App.browserTabs.add(BrowserTabItem(webView.title, webView.url, null, null, SharedHolder.instance))
            // Points at the real tab, not the placeholder in slot 0.
            App.currentTabIndex = 1
        }
    }

    fun hideTabSwitcher() {
        if (isTabSwitcherOpen) {
            ClickHandler(11, this).onClick(requireView())
        }
    }

    fun hideSearchPanel() {
        requireView().findViewById<ConstraintLayout>(R.id.panelOfFocusSearch).visibility = View.GONE
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        val decorView = requireActivity().window.decorView
        // Clears only the light status bar bit and keeps every other flag; setLightStatusBar sets
        // the same bit back with or.
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        MainActivity.updateSecretModeMarker(requireActivity() as MainActivity)
    }

    fun setLightStatusBar() {
        val decorView = requireActivity().window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun cleanUrl(url: String?): CharSequence? =
        url?.removePrefix("https://")?.removePrefix("http://")?.removePrefix("www.")?.removeSuffix("/")

    fun decodeBitmap(icon: String?): Bitmap? {
        // A null icon is decoded as empty input, and BitmapFactory returns null for bytes it
        // cannot read, so callers get null rather than an exception.
        val bytes = Base64.decode(icon ?: "", Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    // System Back: closes an open panel first; MainActivity then steps back in the page history.
    fun onBackPressed() {
        if (requireView().findViewById<ConstraintLayout>(R.id.panelOfFocusSearch).visibility == View.VISIBLE) {
            hideSearchPanel()
        }
        // Both can happen on one press: an open search panel and an open tab switcher are closed
        // together.
        hideTabSwitcher()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled here.
        if (requestCode == 100) {
            // A cancelled pick or one with no data answers the callback with null.
            val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
            fileUploadCallbackLollipop?.onReceiveValue(uri?.let { arrayOf(it) })
            // Cleared so one callback is answered once and a later result cannot reach it.
            fileUploadCallbackLollipop = null
        }
    }

    override fun onAddTab() {
        val webView = newWebView()
        App.browserTabs.add(BrowserTabItem(null, homeUrl, null, null, webView))
        // The new tab sits at the end of the list, so selecting size minus 1 attaches it before
        // the home page loads.
        onTabSelect(App.browserTabs.size - 1)
        if (!homeUrl.isNullOrEmpty()) {
            webView.loadUrl(homeUrl!!)
        }
    }

    override fun onTabSelect(position: Int) {
        App.currentTabIndex = position
        // position indexes App.browserTabs directly, where slot 0 is the add-tab placeholder.
        attachWebView(App.browserTabs[position].webView)
        hideTabSwitcher()
        FocusSearchRunnable(1, this).run()
    }

    override fun onTabClose(position: Int) {
        // The removed tab's WebView is destroyed; it is not reused.
        App.browserTabs.removeAt(position).webView?.destroy()
        // A size of 1 means only the add-tab placeholder remains, so the list is rebuilt around a
        // new WebView.
        if (App.browserTabs.size == 1) {
            // The last tab went: a fresh one takes its place.
            App.browserTabs.clear()
            attachWebView(newWebView())
            addInitialTabIfNone()
            if (!homeUrl.isNullOrEmpty()) {
                (SharedHolder.instance as WebView).loadUrl(homeUrl!!)
            }
        } else {
            // Example: tabs [placeholder, A, B, C] with current 3; closing 3 leaves size 3, equal
            // to current, so current becomes 2 (B). Closing 1 instead shifts C down to 2, so
            // current drops to 2. Closing the current tab 2 leaves current at 2, which is now C.
            if (position < App.currentTabIndex || App.currentTabIndex == App.browserTabs.size) {
                App.currentTabIndex--
            }
            attachWebView(App.browserTabs[App.currentTabIndex].webView)
        }
        // The whole list is redrawn because indexes after the closed tab have shifted.
        requireView().findViewById<RecyclerView>(R.id.tabsContainer).adapter?.notifyDataSetChanged()
    }

    companion object {
        // Slot counts of the home and search panels' rows come from these lists' sizes.
        val POPULAR_SITES = listOf(
            PopularSite("Wikipedia", "https://www.wikipedia.org/", R.drawable.site_wikipedia),
            PopularSite("YouTube", "https://www.youtube.com/", R.drawable.site_youtube),
            PopularSite("DuckDuckGo", "https://duckduckgo.com/", R.drawable.site_duckduckgo),
            PopularSite("Reddit", "https://www.reddit.com/", R.drawable.site_reddit))
        val POPULAR_SITES_EXTRA = listOf(
            PopularSite("GitHub", "https://github.com/", R.drawable.site_github),
            PopularSite("OpenStreetMap", "https://www.openstreetmap.org/", R.drawable.site_openstreetmap),
            PopularSite("Stack Overflow", "https://stackoverflow.com/", R.drawable.site_stackoverflow),
            PopularSite("BBC", "https://www.bbc.com/", R.drawable.site_bbc))

        // A tap on the address bar: the tab switcher (when open) gives way to the search panel.
        fun onTabSwitcherDismissed(fragment: VelleTorFragment) {
            // Runs first so the switcher is closed before the posted runnable acts on the search
            // panel.
            fragment.hideTabSwitcher()
            fragment.requireView().post(FocusSearchRunnable(0, fragment))
        }

        // A typed address opens as is (https:// added when it has no scheme); anything else is
        // searched. The query is kept in table search for the current mode: an existing url is
        // updated, a new one added.
        fun performSearch(fragment: VelleTorFragment) {
            val secure = fragment.isSecureMode
            val text = fragment.requireView().findViewById<EditText>(
                if (secure) R.id.search_bar_focus_input_secure else R.id.search_bar_focus_input).text.toString().trim()
            if (text.isEmpty()) return
            val url = when {
                URLUtil.isNetworkUrl(text) -> text
                !text.contains(' ') && text.contains('.') -> "https://$text"
                else -> fragment.getString(R.string.browser_search_url) + URLEncoder.encode(text, "UTF-8")
            }
            // Ensures a tab exists to hold the page, then closes both panels so the page is
            // visible while loading.
            fragment.addInitialTabIfNone()
            fragment.hideTabSwitcher()
            fragment.hideSearchPanel()
            fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            (SharedHolder.instance as WebView).loadUrl(url)
            val searchViewModel = fragment.searchViewModel
            val now = System.currentTimeMillis()
            // Decided against the cached list, so a query made before recentSearches first arrives
            // is added rather than updated.
            val known = fragment.recentSearches?.any { it.url == url } == true
            // The database write runs in the view model's scope, so it is not tied to this
            // fragment's lifecycle.
            searchViewModel.viewModelScope.launch {
                if (known) UpdateSearchAction(searchViewModel, text, url, now, secure)() else AddSearchAction(searchViewModel, Search(0, text, url, now, secure))()
            }
        }

        fun captureThumbnail(fragment: VelleTorFragment, webView: WebView) {
            // createBitmap throws for a zero width or height, so this needs a laid out WebView.
            val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
            webView.draw(Canvas(bitmap))
            fragment.thumbnail = BitmapDrawable(fragment.resources, bitmap)
        }

        fun prepareReload(fragment: VelleTorFragment) {
            fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }

        fun showAddBookmarkDialog(fragment: VelleTorFragment) {
            val webView = SharedHolder.instance as WebView
            // A page with no url or title yet gives an empty string to the dialog.
            AddBookmarkDialog(AddBookmarkLambda(fragment), webView.url ?: "", webView.title ?: "").show(fragment.parentFragmentManager, "addBookmark")
        }

        // A finished page: the bar, home panel and tab follow it, and its site counts as visited.
        fun updateUiForUrl(fragment: VelleTorFragment, url: String) {
            FocusSearchRunnable(1, fragment).run()
            fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            val webView = SharedHolder.instance as WebView
            // getOrNull skips the update when the current index is outside the list.
            App.browserTabs.getOrNull(App.currentTabIndex)?.let { it.url = url; it.title = webView.title }
            val uri = Uri.parse(url)
            val host = uri.host
            // Only http or https pages with a host are recorded; other schemes leave the visit
            // list unchanged.
            if (URLUtil.isNetworkUrl(url) && host != null) {
                val out = ByteArrayOutputStream()
                // With no favicon nothing is written, so the stored icon string is empty and
                // decodeBitmap later yields no image; the quality value has no effect on PNG,
                // which is lossless.
                webView.favicon?.compress(Bitmap.CompressFormat.PNG, 100, out)
                val icon = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                val site = Sites(0, host.removePrefix("www."), uri.scheme + "://" + host + "/", icon, System.currentTimeMillis(), fragment.isSecureMode, 1)
                val topSitesViewModel = fragment.topSitesViewModel
                topSitesViewModel.viewModelScope.launch { topSitesViewModel.recordVisit(site) }
            }
        }
    }

    inner class PanelVisibilityListener(
        val fragment: VelleTorFragment,
        private val panel: ConstraintLayout
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // The tag holds the last seen visibility, so the work runs only when visibility
            // changes, not on every layout pass; on the first pass the tag is null and only gets
            // recorded.
            if (panel.tag != panel.visibility) {
                panel.tag = panel.visibility

                // Если панель стала видимой, произведём какие-то действия
                if (panel.visibility == View.VISIBLE) {
                    val allMenuContainer = (fragment.requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.allMenuContainer)
                    // The activity's menu is hidden whenever the search panel is shown.
                    allMenuContainer.visibility = View.GONE

                    if (PrefsHolder.instance!!.isVelleTorEnabled()) {
                        (fragment.requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.GONE
                    }
                    val ids = ArrayList<Int>()
                    // Handler() uses the calling thread's looper, here the main one, so filling
                    // the rows runs after the current layout pass.
                    Handler().post(PopulateSitesRunnable(ids))
                }
            }
        }

        inner class PopulateSitesRunnable(private val ids: ArrayList<Int>) : Runnable {
            val owner: PanelVisibilityListener get() = this@PanelVisibilityListener

            override fun run() {
                val lastHistoryContainer = fragment.view?.findViewById<LinearLayout>(R.id.lastHistoryContainer)
                // Rows are cleared first so each showing of the panel rebuilds them rather than
                // adding duplicates.
                lastHistoryContainer?.removeAllViews()

                // One row per cached search, in list order; each row's listener gets its index and
                // the whole list.
                fragment.recentSearches?.let {
                    for (i in 0..it.size - 1) {
                        ids.add(it[i].id)
                        val lastHistoryItem = fragment.requireActivity().layoutInflater.inflate(R.layout.last_history_item, null)
                        val title = lastHistoryItem.findViewById<TextView>(R.id.historyItemTitle)
                        title.text = it[i].name
                        val onClickListener = SiteClickListener(0, i, it, this)
                        lastHistoryItem.setOnClickListener(onClickListener)
                        fragment.requireView().findViewById<LinearLayout>(R.id.lastHistoryContainer).addView(lastHistoryItem)
                    }
                    val searchViewModel = fragment.searchViewModel
                    val secretMode = PrefsHolder.instance!!.isVelleTorEnabled()
                    // The ids collected from the rows are passed to removeSearches for the mode
                    // read here.
                    searchViewModel.viewModelScope.launch { searchViewModel.removeSearches(ids, secretMode) }
                }

                val topSitesLayout = fragment.view?.findViewById<LinearLayout>(R.id.top_sites_search)
                topSitesLayout?.removeAllViews()

                fragment.recentSites?.let {
                    // The row always has as many slots as popularSites while recentSites is known;
                    // with none known it stays empty after the clear.
                    for (i in 0..fragment.popularSites.size - 1) {
                        val topSitesItem = fragment.requireActivity().layoutInflater.inflate(R.layout.top_sites_and_bookmarks_item, null)
                        val params = LinearLayout.LayoutParams(
                            0,  // Width in pixels
                            LinearLayout.LayoutParams.MATCH_PARENT,  // Height in pixels
                            1f
                        )
                        // Zero width with weight 1 gives every slot an equal share of the row.
                        topSitesItem.layoutParams = params
                        val onClickListener: View.OnClickListener?
                        if (i <= it.size - 1) {
                            topSitesItem.findViewById<ImageView>(R.id.icon)
                                .setImageBitmap(fragment.decodeBitmap(it[i].icon))
                            topSitesItem.findViewById<TextView>(R.id.name).text = it[i].domainName

                            onClickListener = SiteClickListener(1, i, it, this)
                        } else {
                            topSitesItem.findViewById<ImageView>(R.id.icon).setImageResource(fragment.popularSites[i].iconRes)
                            topSitesItem.findViewById<TextView>(R.id.name).text =
                                fragment.popularSites[i].title
                            onClickListener = SiteHomeClickListener(i, this)
                        }
                        topSitesItem.setOnClickListener(onClickListener)
                        fragment.requireView().findViewById<LinearLayout>(R.id.top_sites_search).addView(topSitesItem)
                    }
                }
            }
        }
    }
}
