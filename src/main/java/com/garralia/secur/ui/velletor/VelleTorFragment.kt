package com.garralia.secur.ui.velletor

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.core.PrefsHolder
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import kotlinx.coroutines.launch

class VelleTorFragment : Fragment() {

    inner class PanelVisibilityListener(
        private val fragment: VelleTorFragment,
        private val panel: ConstraintLayout
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // The tag holds the visibility seen on the last layout pass, so the work below runs
            // only when visibility changes. On the first pass the tag is null, so that pass always
            // counts as a change.
            if (panel.tag != panel.visibility) {
                panel.tag = panel.visibility

                // Если панель стала видимой, произведём какие-то действия
                if (panel.visibility == View.VISIBLE) {
                    val allMenuContainer = (fragment.requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.allMenuContainer)
                    allMenuContainer.visibility = View.GONE

                    if (PrefsHolder.instance!!.isVelleTorEnabled()) {
                        (fragment.requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.GONE
                    }
                    // Collects the id of every recent search that gets shown, so all of them are
                    // handed to removeSearches together once the loop ends.
                    val ids = ArrayList<Int>()
                    // Filling the lists is posted to run after the current layout pass rather than
                    // inside the listener.
                    Handler().post(PopulateSitesRunnable(ids))
                }
            }
        }

        inner class PopulateSitesRunnable(private val ids: ArrayList<Int>) : Runnable {
            override fun run() {
                val lastHistoryContainer = fragment.view?.findViewById<LinearLayout>(R.id.lastHistoryContainer)
                lastHistoryContainer?.removeAllViews()

                fragment.recentSearches?.let {
                    for (i in 0..it.size - 1) {
                        ids.add(it[i].id)
                        val lastHistoryItem = fragment.requireActivity().layoutInflater.inflate(R.layout.last_history_item, null)
                        val title = lastHistoryItem.findViewById<TextView>(R.id.historyItemTitle)
                        title.text = it[i].name
                        // 0 marks a click from the history list, and 1 marks a click from a
                        // top-sites tile.
                        val onClickListener = SiteClickListener(0, i, it, this)
                        lastHistoryItem.setOnClickListener(onClickListener)
                        fragment.requireView().findViewById<LinearLayout>(R.id.lastHistoryContainer).addView(lastHistoryItem)
                    }
                    val searchViewModel = fragment.getSearchViewModel()
                    // The secret mode flag is read when the list is built, before the coroutine
                    // starts.
                    val secretMode = PrefsHolder.instance!!.isVelleTorEnabled()
                    searchViewModel.viewModelScope.launch { searchViewModel.removeSearches(ids, secretMode) }
                }

                val topSitesLayout = fragment.view?.findViewById<LinearLayout>(R.id.top_sites_search)
                topSitesLayout?.removeAllViews()

                fragment.recentSites?.let {
                    // The slot count comes from popularSites. Recent sites fill the first slots
                    // and popular sites fill the rest at the same index. For example, 3 recent and
                    // 8 popular give recent 0–2 and then popular 3–7.
                    for (i in 0..fragment.popularSites.size - 1) {
                        val topSitesItem = fragment.requireActivity().layoutInflater.inflate(R.layout.top_sites_and_bookmarks_item, null)
                        // Width 0 with weight 1 splits the row equally among the tiles.
                        val params = LinearLayout.LayoutParams(
                            0,  // Width in pixels
                            LinearLayout.LayoutParams.MATCH_PARENT,  // Height in pixels
                            1f
                        )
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
                                fragment.popularSites[i].name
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
