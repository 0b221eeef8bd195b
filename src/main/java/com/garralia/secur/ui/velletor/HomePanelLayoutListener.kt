/*
 * Global-layout listener that rebuilds the two tile rows of the home page panel each time the
 * panel turns visible. On a visibility change it stores the new state in the panel's tag and, if
 * the panel is visible, waits 200 ms. It then fills the top bookmarks row from fragment.bookmarks
 * padded with popularSitesExtra, and the top sites row from fragment.recentSites padded with
 * popularSites. Each tile loads its url into the shared WebView from SharedHolder.instance, shows
 * the progress bar and logs a first-use event once through PrefsHolder.
 */
package com.garralia.secur.ui.velletor

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.main.ResourceIds
import app.core.PrefsHolder
import app.core.SharedHolder
import app.data.entity.Bookmark as Bookmarks
import com.garralia.secur.R

class HomePanelLayoutListener(private val fragment: VelleTorFragment, private val homePagePanelView: LinearLayout) : OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The tag keeps the last seen visibility, so the panel is only rebuilt when it changes
        if (homePagePanelView.visibility != homePagePanelView.tag) {
            // The tag starts out null, so the first layout pass always counts as a change; hiding
            // the panel and showing it again, as FocusSearchRunnable kind 1 does on navigation,
            // triggers a fresh rebuild.
            homePagePanelView.tag = homePagePanelView.visibility
            if (homePagePanelView.visibility == View.VISIBLE) {
                // Handler() binds to the looper of the thread running this layout callback, so the
                // rebuild runs on that thread after 200 ms; nothing here cancels it if the panel
                // hides again meanwhile.
                Handler().postDelayed(object : Runnable {
                    @SuppressLint("InflateParams")
                    override fun run() {
                        // Nothing is built when the user left the screen within the delay and the
                        // fragment view is gone.
                        val topBookmarksContainer = fragment.view?.findViewById<LinearLayout>(ResourceIds.top_bookmarks) ?: return
                        // Clearing first makes each rebuild replace the tiles instead of appending
                        // a second set.
                        topBookmarksContainer.removeAllViews()
                        // With null bookmarks the row stays empty after the clear, while an empty
                        // list still yields a full row of extras.
                        val bookmarks: List<Bookmarks>? = fragment.bookmarks
                        if (bookmarks != null) {
                            // The tile count is popularSitesExtra.size, not the bookmark count:
                            // bookmarks fill the first slots and extras fill the rest at the same
                            // index. With 4 extras and 2 bookmarks, slots 0 and 1 show bookmarks
                            // and slots 2 and 3 show extras 2 and 3; bookmarks past index 3 are
                            // not shown.
                            for (i in 0 until fragment.popularSitesExtra.size) {
                                // Inflating with no parent drops the item root's layout
                                // attributes, so the params are set by hand below.
                                val view: View = fragment.requireActivity().layoutInflater.inflate(R.layout.top_sites_and_bookmarks_item, null)
                                // Width 0 with weight 1 gives every tile an equal share of the row
                                // width.
                                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                                view.layoutParams = params
                                // i <= size - 1 is the same test as i < size; with an empty list
                                // size - 1 is -1, and every slot falls through to the extras.
                                if (i <= bookmarks.size - 1) {
                                    val icon: ImageView = view.findViewById(ResourceIds.icon)
                                    // createFromPath returns null when the file is missing or
                                    // cannot be decoded, which leaves the icon blank.
                                    icon.setImageDrawable(Drawable.createFromPath(bookmarks[i].iconPath))
                                    val name: TextView = view.findViewById(ResourceIds.name)
                                    name.text = bookmarks[i].name
                                } else {
                                    val icon: ImageView = view.findViewById(ResourceIds.icon)
                                    icon.setImageResource(fragment.popularSitesExtra[i].iconRes)
                                    val name: TextView = view.findViewById(ResourceIds.name)
                                    name.text = fragment.popularSitesExtra[i].title
                                }

                                // The click branch repeats the same index test, so a tile's label
                                // and its target url always come from the same list.
                                if (i <= bookmarks.size - 1) {
                                    view.setOnClickListener(object : OnClickListener {
                                        override fun onClick(v: View) {
                                            // One flag covers both rows and the search-panel
                                            // listeners: whichever tracked tile is clicked first
                                            // logs its event, and later clicks log nothing.
                                            if (!PrefsHolder.instance!!.isFirstEvent()) {
                                                fragment.eventsHelper.logEvent("first_fav")
                                                PrefsHolder.instance!!.setFirstEvent(true)
                                            }
                                            val progress: ProgressBar = fragment.requireView().findViewById(ResourceIds.progressBar)
                                            progress.visibility = View.VISIBLE
                                            (SharedHolder.instance as WebView).loadUrl(bookmarks[i].url)
                                        }
                                    })
                                } else {
                                    view.setOnClickListener(object : OnClickListener {
                                        override fun onClick(v: View) {
                                            if (!PrefsHolder.instance!!.isFirstEvent()) {
                                                fragment.eventsHelper.logEvent("first_fav")
                                                PrefsHolder.instance!!.setFirstEvent(true)
                                            }
                                            val progress: ProgressBar = fragment.requireView().findViewById(ResourceIds.progressBar)
                                            progress.visibility = View.VISIBLE
                                            (SharedHolder.instance as WebView).loadUrl(fragment.popularSitesExtra[i].url)
                                        }
                                    })
                                }
                                // The fragment view exists here: the check at the top covers this run.
                                fragment.requireView().findViewById<LinearLayout>(ResourceIds.top_bookmarks).addView(view)
                            }
                        }
                        val topSitesContainer = fragment.view?.findViewById<LinearLayout>(ResourceIds.top_sites)
                        topSitesContainer?.removeAllViews()
                        // Same slot scheme as the bookmarks row: popularSites.size fixes the tile
                        // count, recent sites take the first slots, and a null recentSites leaves
                        // the row empty.
                        val recentSites = fragment.recentSites
                        if (recentSites != null) {
                            for (i in 0 until fragment.popularSites.size) {
                                val view: View = fragment.requireActivity().layoutInflater.inflate(R.layout.top_sites_and_bookmarks_item, null)
                                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                                view.layoutParams = params
                                if (i <= recentSites.size - 1) {
                                    val icon: ImageView = view.findViewById(ResourceIds.icon)
                                    // Recent-site icons come from decodeBitmap on the stored icon
                                    // rather than from a file path.
                                    icon.setImageBitmap(fragment.decodeBitmap(recentSites[i].icon))
                                    val name: TextView = view.findViewById(ResourceIds.name)
                                    name.text = recentSites[i].domainName
                                } else {
                                    val icon: ImageView = view.findViewById(ResourceIds.icon)
                                    icon.setImageResource(fragment.popularSites[i].iconRes)
                                    val name: TextView = view.findViewById(ResourceIds.name)
                                    name.text = fragment.popularSites[i].title
                                }

                                if (i <= recentSites.size - 1) {
                                    view.setOnClickListener(object : OnClickListener {
                                        override fun onClick(v: View) {
                                            if (!PrefsHolder.instance!!.isFirstEvent()) {
                                                fragment.eventsHelper.logEvent("first_top")
                                                PrefsHolder.instance!!.setFirstEvent(true)
                                            }
                                            val progress: ProgressBar = fragment.requireView().findViewById(ResourceIds.progressBar)
                                            progress.visibility = View.VISIBLE
                                            (SharedHolder.instance as WebView).loadUrl(recentSites[i].domainUrl)
                                        }
                                    })
                                } else {
                                    view.setOnClickListener(object : OnClickListener {
                                        override fun onClick(v: View) {
                                            if (!PrefsHolder.instance!!.isFirstEvent()) {
                                                fragment.eventsHelper.logEvent("first_top")
                                                PrefsHolder.instance!!.setFirstEvent(true)
                                            }
                                            val progress: ProgressBar = fragment.requireView().findViewById(ResourceIds.progressBar)
                                            progress.visibility = View.VISIBLE
                                            (SharedHolder.instance as WebView).loadUrl(fragment.popularSites[i].url)
                                        }
                                    })
                                }
                                // Tiles are added in loop order, so slot i becomes the i-th child
                                // of the row.
                                fragment.requireView().findViewById<LinearLayout>(ResourceIds.top_sites).addView(view)
                            }
                        }
                    }
                }, 200L)
            }
        }
    }

}
