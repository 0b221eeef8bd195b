/*
 * Runnable whose constructor kind picks one of two updates to the search UI of a VelleTorFragment.
 * One branch reveals the focus search panel, puts focus and the soft keyboard on the secure or
 * regular input, switches to a light status bar and hides MainActivity's bottom menu. The other
 * copies the url of the WebView in SharedHolder.instance into the search bar and currentUrl, then
 * toggles the home page panel against homeUrl.
 */
package com.garralia.secur.ui.velletor

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.ResourceIds
import app.core.SharedHolder
import com.garralia.secur.MainActivity
import com.garralia.secur.R

class FocusSearchRunnable(private val kind: Int, private val fragment: VelleTorFragment) : Runnable {

    // kind 0 opens the focused search panel, kind 1 syncs the search bar and home panel with the web view
    override fun run() {
        when (kind) {
            0 -> {
                fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.panelOfFocusSearch).visibility = View.VISIBLE
                val imm: InputMethodManager
                var viewId: Int
                // isSecureMode picks which of the two inputs gets focus, and viewId ends up naming
                // that same input.
                if (fragment.isSecureMode) {
                    fragment.requireView().findViewById<EditText>(ResourceIds.search_bar_focus_input_secure).requestFocus()
                    imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    viewId = ResourceIds.search_bar_focus_input_secure
                } else {
                    fragment.requireView().findViewById<EditText>(ResourceIds.search_bar_focus_input).requestFocus()
                    imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    viewId = ResourceIds.search_bar_focus_input
                }
                // The input is focused first because the keyboard is shown for the view that holds
                // focus; SHOW_IMPLICIT marks the request as not made explicitly by the user.
                imm.showSoftInput(fragment.requireView().findViewById(viewId), InputMethodManager.SHOW_IMPLICIT)
                fragment.setLightStatusBar()
                (fragment.requireActivity() as MainActivity).hideBottomMenu()
            }
            1 -> {
                // Unlike kind 0, this uses a safe call, so a missing fragment view only skips the
                // search text.
                val search = fragment.view?.findViewById<EditText>(ResourceIds.edit_search_bar)
                if (search != null) {
                    search.setText(fragment.cleanUrl((SharedHolder.instance as WebView).url))
                }
                // currentUrl keeps the raw url, while the search bar shows the cleanUrl form.
                fragment.currentUrl = (SharedHolder.instance as WebView).url
                val homePagePanelView = fragment.requireActivity().findViewById<LinearLayout>(R.id.homePagePanel)
                // Only an exact string match with homeUrl shows the panel; a url that differs only
                // by a trailing slash hides it.
                if ((SharedHolder.instance as WebView).url != fragment.homeUrl) {
                    if (homePagePanelView != null) {
                        homePagePanelView.visibility = View.GONE
                    }
                } else {
                    if (homePagePanelView != null) {
                        homePagePanelView.visibility = View.VISIBLE
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }

}
