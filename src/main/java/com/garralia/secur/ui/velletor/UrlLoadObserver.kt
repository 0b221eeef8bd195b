/*
 * LiveData observer for a nullable url string, where the constructor kind selects the action. For
 * kind 0, a loaded url is followed by setting bookmarksViewModel.loadUrlEvent back to an empty
 * string, which this method skips.
 */
package com.garralia.secur.ui.velletor

import android.webkit.WebView
import androidx.lifecycle.Observer
import app.core.SharedHolder

class UrlLoadObserver(private val kind: Int, private val fragment: VelleTorFragment) : Observer<String?> {
    // kind 0 loads a requested url, kind 1 refreshes the ui for the current url
    override fun onChanged(url: String?) {
        when (kind) {
            0 -> {
                // A null url passes this check, and the !! below then throws.
                if (url != "") {
                    (SharedHolder.instance as WebView).loadUrl(url!!)
                    fragment.bookmarksViewModel.loadUrlEvent.value = ""
                }
            }
            1 -> VelleTorFragment.updateUiForUrl(fragment, url!!)
            else -> throw NullPointerException()
        }
    }

}
