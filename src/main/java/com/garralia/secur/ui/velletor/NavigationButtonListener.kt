/*
 * Click listener that moves the WebView in SharedHolder.instance back (kind 0) or forward (kind 1)
 * through its history, and does nothing when there is no entry in that direction.
 */
package com.garralia.secur.ui.velletor

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import app.core.SharedHolder

class NavigationButtonListener(private val kind: Int) : OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> if ((SharedHolder.instance as WebView).canGoBack()) {
                (SharedHolder.instance as WebView).goBack()
            }
            1 -> if ((SharedHolder.instance as WebView).canGoForward()) {
                (SharedHolder.instance as WebView).goForward()
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        /**
         * These hold no per-button state, so any number of buttons can share them.
         */
        val goBackListener: OnClickListener = NavigationButtonListener(0)
        val goForwardListener: OnClickListener = NavigationButtonListener(1)
    }

}
