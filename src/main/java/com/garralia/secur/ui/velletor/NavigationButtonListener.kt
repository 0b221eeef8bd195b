package com.garralia.secur.ui.velletor

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import app.browser.main.core.WebViewProvider

/**
 * kind 0 goes back, kind 1 goes forward; any other value throws on click.
 */
class NavigationButtonListener(private val kind: Int) : OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // At either end of the history the tap does nothing.
            0 -> if ((WebViewProvider.webView as WebView).canGoBack()) {
                (WebViewProvider.webView as WebView).goBack()
            }
            1 -> if ((WebViewProvider.webView as WebView).canGoForward()) {
                (WebViewProvider.webView as WebView).goForward()
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * These shared instances hold no view state, so one of each can serve every button.
     */
    companion object {
        val goBackListener: OnClickListener = NavigationButtonListener(0)
        val goForwardListener: OnClickListener = NavigationButtonListener(1)
    }

}
