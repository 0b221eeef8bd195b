/*
 * Click listener for one entry of a list filled by PopulateSitesRunnable; it reaches the fragment
 * through populator.owner.fragment. Before loading the entry's url into the shared WebView, it
 * makes sure a tab exists, closes the tab switcher and the search panel, and shows the progress
 * bar.
 */
package com.garralia.secur.ui.velletor

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.ProgressBar
import app.main.ResourceIds
import app.core.PrefsHolder
import app.core.SharedHolder
import com.garralia.secur.ui.velletor.VelleTorFragment.PanelVisibilityListener.PopulateSitesRunnable
import app.data.entity.Search
import app.data.entity.Sites

class SiteClickListener(private val kind: Int,
                        private val index: Int,
                        private val list: List<Any?>,
                        private val populator: PopulateSitesRunnable) : OnClickListener {

    // kind 0 opens a search entry, kind 1 opens a recent site
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // A tab is ensured before loadUrl runs, so the page always has a tab to show in.
                populator.owner.fragment.addInitialTabIfNone()
                populator.owner.fragment.hideTabSwitcher()
                populator.owner.fragment.hideSearchPanel()
                val progress: ProgressBar = populator.owner.fragment.requireView().findViewById(ResourceIds.progressBar)
                progress.visibility = View.VISIBLE
                (SharedHolder.instance as WebView).loadUrl((list[index] as Search).url)
            }
            1 -> {
                populator.owner.fragment.addInitialTabIfNone()
                populator.owner.fragment.hideTabSwitcher()
                // Only recent-site clicks log first_top, and they share the one-time flag used by
                // the home panel tiles.
                if (!PrefsHolder.instance!!.isFirstEvent()) {
                    populator.owner.fragment.eventsHelper.logEvent("first_top")
                    PrefsHolder.instance!!.setFirstEvent(true)
                }
                populator.owner.fragment.hideSearchPanel()
                val progress: ProgressBar = populator.owner.fragment.requireView().findViewById(ResourceIds.progressBar)
                progress.visibility = View.VISIBLE
                (SharedHolder.instance as WebView).loadUrl((list[index] as Sites).domainUrl)
            }
            else -> throw NullPointerException()
        }
    }

}
