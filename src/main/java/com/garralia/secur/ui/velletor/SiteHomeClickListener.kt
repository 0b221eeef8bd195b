/*
 * Click listener for the popular-site tile at position index. It ensures a tab exists, hides the
 * tab switcher and the search panel, logs first_top on the first tracked click, shows the progress
 * bar and loads popularSites[index].url into the shared WebView.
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

/**
 * index is read at click time, so it must still fall within popularSites when the tile is tapped.
 */
class SiteHomeClickListener(private val index: Int, private val populator: PopulateSitesRunnable) : OnClickListener {
    override fun onClick(v: View) {
        populator.owner.fragment.addInitialTabIfNone()
        populator.owner.fragment.hideTabSwitcher()
        if (!PrefsHolder.instance!!.isFirstEvent()) {
            populator.owner.fragment.eventsHelper.logEvent("first_top")
            PrefsHolder.instance!!.setFirstEvent(true)
        }
        populator.owner.fragment.hideSearchPanel()
        val progress: ProgressBar = populator.owner.fragment.requireView().findViewById(ResourceIds.progressBar)
        progress.visibility = View.VISIBLE
        (SharedHolder.instance as WebView).loadUrl(populator.owner.fragment.popularSites[index].url)
    }

}
