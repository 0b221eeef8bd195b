/*
 * Turns clicks in the secret browser's UI into one of twelve actions, picked by the integer kind,
 * each working on the VelleTorFragment passed as target. Kinds 3 and 11 both save the shared
 * WebView in SharedHolder.instance into the current entry App.browserTabs[App.currentTabIndex]:
 * first the thumbnail, then url, title and view. After that they redraw the tab list. Kinds 5 to 8
 * share the rule that closing the bookmarks panel also clears the likePage highlight on
 * MainActivity. Kinds 3 and 11 also share one first-event flag in PrefsHolder, so only the first
 * of them to run logs its event.
 */
package com.garralia.secur.ui.velletor

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.garralia.secur.App
import app.main.BrowserTabItem as BrowserTab
import app.main.BrowserTabsAdapter
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import app.core.PrefsHolder
import app.core.SharedHolder
import app.web.CustomWebView
import app.ui.password.CreatePasswordDialog
import app.ui.password.VpnStatusView
import app.ui.password.VpnToggleListener

import unnamed.VpnModalButtonListener

// Handles the secret browser's button clicks; kind selects the action.
internal class ClickHandler(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    /**
     * Every kind casts target to VelleTorFragment. A kind outside 0..11 throws
     * NullPointerException, so a new action needs its own branch.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 leaves the tab-switcher dismissal to the fragment's static helper.
            0 -> VelleTorFragment.onTabSwitcherDismissed(target as VelleTorFragment)
            1 -> {
                val f = target as VelleTorFragment
                // Kinds 1 and 2 read different inputs but both call performSearch. An empty input
                // does nothing.
                val inputOpen = f.requireView().findViewById<EditText>(R.id.search_bar_focus_input)
                if (inputOpen.text.toString().isNotEmpty()) {
                    VelleTorFragment.performSearch(f)
                }
            }
            2 -> {
                val f = target as VelleTorFragment
                val inputClosed = f.requireView().findViewById<EditText>(R.id.search_bar_focus_input_secure)
                if (inputClosed.text.toString().isNotEmpty()) {
                    VelleTorFragment.performSearch(f)
                }
            }
            3 -> {
                val f = target as VelleTorFragment
                // Kind 3 stops the shared WebView loading before it copies the view's state into
                // the current tab and leaves the browser.
                val sharedWebView = SharedHolder.instance as WebView
                sharedWebView.stopLoading()
                // The flag is shared with kind 11. For example, if a tab switch ran first and
                // logged "first_tab", the flag is already true and "first_calc" is never logged.
                if (!PrefsHolder.instance!!.isFirstEvent()) {
                    f.eventsHelper.logEvent("first_calc")
                    PrefsHolder.instance!!.setFirstEvent(true)
                }
                // A failed thumbnail capture or a bad tab index is swallowed here. The tab keeps
                // its old screen, but the lines below read the same index without a guard.
                try {
                    VelleTorFragment.captureThumbnail(f, sharedWebView)
                    // App.currentTabIndex indexes the current tab in App.browserTabs.
                    val addToStack: BrowserTab = App.browserTabs[App.currentTabIndex]
                    addToStack.screen = f.thumbnail
                } catch (ignored: Exception) {}
                val updateStack: BrowserTab = App.browserTabs[App.currentTabIndex]
                updateStack.url = sharedWebView.url
                updateStack.title = sharedWebView.title
                // This cast throws ClassCastException if the shared view is a plain WebView rather
                // than a CustomWebView.
                updateStack.webView = sharedWebView as CustomWebView
                val tabList = f.requireView().findViewById<RecyclerView>(R.id.tabsContainer)
                // tabsContainer must exist and hold a BrowserTabsAdapter, otherwise the cast
                // throws. notifyDataSetChanged redraws every row so the changed entry shows.
                val tabAdapter = tabList?.adapter as BrowserTabsAdapter
                tabAdapter.notifyDataSetChanged()
                // A non-blank password opens CalculatorActivity and finishes MainActivity, so
                // Back cannot return here. A blank one shows the create-password dialog with the
                // same "CHANGE_BROWSER_MODE" marker.
                if (!PrefsHolder.instance!!.password.isBlank()) {
                    val i = Intent(f.context, CalculatorActivity::class.java)
                    i.putExtra("CHANGE_BROWSER_MODE", true)
                    f.startActivity(i)
                    (f.activity as MainActivity).finish()
                } else {
                    CreatePasswordDialog().showCreatePasswordDialog(f.activity as AppCompatActivity, "CHANGE_BROWSER_MODE")
                }
            }
            4 -> {
                val f = target as VelleTorFragment
                // Kind 4 opens the paywall destination and logs the event only after navigate
                // returns without throwing.
                NavHostFragment.findNavController(f).navigate(R.id.paywallFragment, null)
                f.eventsHelper.logEvent("paywall_show")
            }
            5 -> {
                val f = target as VelleTorFragment
                val bookmarksContainer = (f.requireActivity() as MainActivity)
                    .findViewById<RelativeLayout>(R.id.bookmarksContainer)
                // Kind 5 toggles the bookmarks panel. From GONE it hides the bottom menu, shows
                // the panel and marks likePage active. From any other state it hides the panel and
                // clears the highlight.
                if (bookmarksContainer.visibility == View.GONE) {
                    (f.requireActivity() as MainActivity).hideBottomMenu()
                    (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.VISIBLE
                    f.requireActivity().findViewById<RelativeLayout>(R.id.likePage)
                        .setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active)
                } else {
                    (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.GONE
                    f.requireActivity().findViewById<RelativeLayout>(R.id.likePage).background = null
                }
            }
            6 -> {
                val f = target as VelleTorFragment
                (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.GONE
                f.requireActivity().findViewById<RelativeLayout>(R.id.likePage).background = null
            }
            7 -> {
                val f = target as VelleTorFragment
                // The add-bookmark dialog is opened first, and then the panel behind it is closed.
                VelleTorFragment.showAddBookmarkDialog(f)
                (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.GONE
                (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.likePage).background = null
            }
            8 -> {
                val f = target as VelleTorFragment
                // Kind 8 leaves for the bookmarks screen and also resets the panel, so it is not
                // still open when the user comes back.
                NavHostFragment.findNavController(f).navigate(R.id.bookmarksFragment, null)
                (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.GONE
                (f.requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.likePage).background = null
            }
            9 -> {
                val f = target as VelleTorFragment
                // Kind 9 prepares the fragment and makes sure at least one tab exists before the
                // shared WebView reloads.
                VelleTorFragment.prepareReload(f)
                f.addInitialTabIfNone()
                (SharedHolder.instance as WebView).reload()
            }
            10 -> {
                val f = target as VelleTorFragment
                val vpnStatusView = VpnStatusView()
                val activity = f.activity as AppCompatActivity
                val vpnSwitcher = f.requireView().findViewById<ImageView>(R.id.vpnSwitcher)
                // The modal layout is inflated with no parent, so the dialog's window decides the
                // root's size.
                val inflate = LayoutInflater.from(activity).inflate(R.layout.vpn_modal, null)
                val builder = AlertDialog.Builder(activity)
                builder.setView(inflate)
                    .setCancelable(true)
                // show() builds and displays the dialog in one step. The returned instance is what
                // the buttons below receive.
                val alertDialog = builder.show()
                // A transparent window background lets the modal layout's own shape show, without
                // the default dialog frame.
                alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The status and the switch both come from the stored VPN preference. isChecked is
                // set before the change listener is attached, so this first state does not fire
                // VpnToggleListener.
                vpnStatusView.updateVpnStatus(inflate, vpnSwitcher, PrefsHolder.instance!!.isVpnEnabled())
                val switchOnOffVpn = inflate.findViewById<Switch>(R.id.switch_on_off_vpn)
                switchOnOffVpn.isChecked = PrefsHolder.instance!!.isVpnEnabled()
                // Close, cancel and OK share one listener class with kinds 0, 1 and 2. Each gets
                // the same status view, layout and dialog.
                inflate.findViewById<ImageView>(R.id.vpnModalClose).setOnClickListener(VpnModalButtonListener(0, vpnStatusView, inflate, alertDialog))
                inflate.findViewById<Switch>(R.id.switch_on_off_vpn).setOnCheckedChangeListener(VpnToggleListener(vpnStatusView, inflate, vpnSwitcher))
                inflate.findViewById<Button>(R.id.vpn_cancel)
                    .setOnClickListener(VpnModalButtonListener(1, vpnStatusView, inflate, alertDialog))
                inflate.findViewById<Button>(R.id.vpn_ok)
                    .setOnClickListener(VpnModalButtonListener(2, vpnStatusView, inflate, alertDialog))
                (f.requireActivity() as MainActivity).hideBottomMenu()
            }
            // Kind 11 toggles the tab switcher using f.isTabSwitcherOpen, which must match what is
            // on screen.
            11 -> {
                val f = target as VelleTorFragment
                // Opening hides the home panel, saves the current tab as kind 3 does, swaps the
                // web view for the tab list and hides the bottom navigation.
                if (!f.isTabSwitcherOpen) {
                    if (!PrefsHolder.instance!!.isFirstEvent()) {
                        f.eventsHelper.logEvent("first_tab")
                        PrefsHolder.instance!!.setFirstEvent(true)
                    }
                    val linearLayout = f.requireView().findViewById<LinearLayout>(R.id.homePagePanel)
                    // findViewById returns null when homePagePanel is not in the fragment's
                    // layout. Then this step is skipped.
                    if (linearLayout != null && linearLayout.visibility == View.VISIBLE) {
                        f.requireView().findViewById<LinearLayout>(R.id.homePagePanel)?.visibility = View.GONE
                    }
                    f.isTabSwitcherOpen = true
                    try {
                        VelleTorFragment.captureThumbnail(f, SharedHolder.instance as WebView)
                        val addToStack: BrowserTab = App.browserTabs[App.currentTabIndex]
                        addToStack.screen = f.thumbnail
                    } catch (ignored: Exception) {}
                    val updateStack: BrowserTab = App.browserTabs[App.currentTabIndex]
                    updateStack.url = (SharedHolder.instance as WebView).url
                    updateStack.title = (SharedHolder.instance as WebView).title
                    // Unlike kind 3, the cast here is done on SharedHolder.instance directly, with
                    // the same ClassCastException if it is not a CustomWebView.
                    updateStack.webView = SharedHolder.instance as CustomWebView
                    val tabList = f.requireView().findViewById<RecyclerView>(R.id.tabsContainer)
                    val tabAdapter = tabList?.adapter as BrowserTabsAdapter
                    tabAdapter.notifyDataSetChanged()
                    f.requireView().findViewById<FrameLayout>(R.id.browserWebView).visibility = View.GONE
                    f.requireView().findViewById<RecyclerView>(R.id.tabsContainer)?.visibility = View.VISIBLE
                    f.requireActivity().findViewById<ConstraintLayout>(R.id.myBottomNavigation).visibility = View.GONE
                    (f.requireActivity() as MainActivity).hideBottomMenu()
                    // INVISIBLE hides the secret-mode marker while it keeps its layout space.
                    // Closing makes it VISIBLE again.
                    if (PrefsHolder.instance!!.isVelleTorEnabled()) {
                        f.requireActivity().findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.INVISIBLE
                    }
                } else {
                    // When closing, the home panel comes back only if the shared WebView's url
                    // equals homeUrl exactly. Any other page stays without it.
                    if ((SharedHolder.instance as WebView).url == f.homeUrl) {
                        f.requireView().findViewById<LinearLayout>(R.id.homePagePanel)?.visibility = View.VISIBLE
                    }
                    // The flag is cleared before the views are swapped back, so the next click
                    // opens the switcher again.
                    f.isTabSwitcherOpen = false
                    f.requireView().findViewById<FrameLayout>(R.id.browserWebView).visibility = View.VISIBLE
                    f.requireView().findViewById<RecyclerView>(R.id.tabsContainer)?.visibility = View.GONE
                    f.requireActivity().findViewById<ConstraintLayout>(R.id.myBottomNavigation).visibility = View.VISIBLE
                    if (PrefsHolder.instance!!.isVelleTorEnabled()) {
                        f.requireActivity().findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.VISIBLE
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
