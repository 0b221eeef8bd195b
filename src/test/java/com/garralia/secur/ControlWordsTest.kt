/*
 * Checks every image-only control on the paywall, browser, VPN dialog, tab list, secret mode,
 * bookmarks and contacts screens, rendered in native graphics mode at a fixed 360×640 dp xhdpi
 * size. Each check goes through word. It waits for the view to be laid out, proves the bitmap is
 * neither shrunk nor clipped, and returns that bitmap, so a test can compare a control before and
 * after a tap with sameAs. The @Before step resets app statics and empties tabs, bookmarks and
 * contacts, so each test starts like a new process.
 */
package com.garralia.secur

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.Prefs
import app.core.ServiceHolder
import app.core.SharedHolder
import com.garralia.secur.AppStart.destination
import com.garralia.secur.AppStart.screenshot
import com.garralia.secur.AppStart.waitFor
import com.garralia.secur.vaults.Vaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Each control whose only content is an image shows its word, whole, from the start; a PNG of each screen under target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ControlWordsTest {
    /**
     * Set by each test before current or up is called, since both read its fragment manager.
     */
    private lateinit var main: MainActivity

    @Before
    fun newProcess() {
        FreshApp.forgetEarlierApps()
        SharedHolder.instance = null
        App.browserTabs.clear()
        // The database is shared across tests, so its bookmark and contact rows are deleted here
        // instead of a new database being built.
        ServiceHolder.getDatabaseHolder().database.openHelper.writableDatabase.run { execSQL("DELETE FROM bookmark"); execSQL("DELETE FROM contact") }
    }

    /** [view] shows its placeholder (a bitmap, the word printed on it) no smaller than it is made and inside the view. */
    private fun word(view: ImageView): Bitmap {
        waitFor { view.isShown && view.width > 0 }
        val drawable = view.drawable as BitmapDrawable
        // getValues fills the nine matrix entries, and MSCALE_X is the horizontal scale. A scale
        // of 1.0 means the bitmap is drawn at its intrinsic size, while 0.5 would fail as shrunk.
        val scale = FloatArray(9).also { view.imageMatrix.getValues(it) }[Matrix.MSCALE_X]
        assertTrue("shrunk to $scale", scale >= 0.99f)
        // The 1-pixel slack absorbs rounding. For example, a 48-px drawable at scale 1 in a 56-px
        // view with 4 px of padding on each side fits, because 48 ≤ 49.
        assertTrue(drawable.intrinsicWidth * scale <= view.width - view.paddingLeft - view.paddingRight + 1)
        assertTrue(drawable.intrinsicHeight * scale <= view.height - view.paddingTop - view.paddingBottom + 1)
        return drawable.bitmap
    }

    /**
     * The navigation host's primary navigation fragment is the screen currently shown.
     */
    private fun current(): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The up button of the screen's toolbar. */
    private fun up(): ImageView {
        val toolbar = current().requireView().findViewById<Toolbar>(R.id.toolbar)
        // Matching by identity with navigationIcon picks the up button among the toolbar's image
        // buttons. single fails the test if none or several match.
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single { it.drawable === toolbar.navigationIcon }
    }

    @Test
    fun paywallAndBrowserControls() {
        main = AppStart.withPassword()
        // This start lands on the paywall, and closing it leads to the browser screen.
        assertEquals(R.id.paywallFragment, destination(main))
        word(main.findViewById(R.id.close_paywall))
        screenshot(main, "words-1-paywall")
        main.findViewById<View>(R.id.close_paywall).performClick()
        waitFor { destination(main) == R.id.velleTorFragment }
        word(main.findViewById(R.id.navCalcIcon))
        word(main.findViewById(R.id.likePageIcon))
        // showSettings is a container whose first child is the image.
        word(main.findViewById<ViewGroup>(R.id.showSettings).getChildAt(0) as ImageView)
        val vpnOff = word(main.findViewById(R.id.vpnSwitcher))
        screenshot(main, "words-2-browser")

        main.findViewById<View>(R.id.vpnSwitcher).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        word(dialog.findViewById(R.id.vpnModalClose))
        dialog.findViewById<Switch>(R.id.switch_on_off_vpn).performClick()
        screenshot(dialog.window!!.decorView, "words-3-vpn")
        // Turning the VPN on in the dialog must change the switcher's bitmap.
        assertFalse(word(main.findViewById(R.id.vpnSwitcher)).sameAs(vpnOff))
        dialog.findViewById<View>(R.id.vpn_ok).performClick()

        main.findViewById<View>(R.id.tabsSelector).performClick()
        val tabs = main.findViewById<RecyclerView>(R.id.tabsContainer)
        // The test waits until position 1 has a view holder before reading its close button.
        waitFor { tabs.findViewHolderForAdapterPosition(1) != null }
        word(tabs.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tabClose))
        screenshot(main, "words-4-tabs")
    }

    @Test
    fun secretModeMenusVaultsAndListRows() {
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // With paywall 0 and the VelleTor setting stored, toMain reaches the secret-mode browser
        // directly. Ann gives the contacts list a row 0 for later.
        AppStart.prefs.edit().putInt("paywall", 0).apply()
        Prefs(AppStart.app).setVelleTorEnabled(true)
        main = AppStart.toMain()
        main.getAppDependencies().imageRepository.insertContact("Ann", "+100")
        word(main.findViewById(R.id.navCalcIcon))
        val menu = main.findViewById<ImageView>(R.id.showBottomMenuIcon)
        val closed = word(menu)
        val like = main.findViewById<ImageView>(R.id.likePageIcon)
        val unliked = word(like)
        screenshot(main, "words-5-secret")

        (SharedHolder.instance as WebView).loadUrl("https://www.page.example/a")
        main.findViewById<View>(R.id.likePage).performClick()
        main.findViewById<View>(R.id.addNewBookmark).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_phonebook).performClick()
        assertFalse(word(like).sameAs(unliked))

        main.findViewById<View>(R.id.showBottomMenu).performClick()
        // Opening the bottom menu changes its icon's bitmap.
        assertFalse(word(menu).sameAs(closed))
        Vaults.open(main, R.id.toBookmarks, R.id.bookmarksFragment)
        word(main.findViewById<ViewGroup>(R.id.img_back_arrow).getChildAt(0) as ImageView)
        word(Vaults.row(main.findViewById(R.id.recycler_bookmarks), 0).findViewById(R.id.img_bookmark_actions))
        screenshot(main, "words-6-bookmarks")

        Vaults.open(main, R.id.modulesMenuContacts, R.id.secretContactsFragment)
        val row = Vaults.row(main.findViewById(R.id.recyclerView), 0)
        word(row.findViewById(R.id.img_phone))
        word(row.findViewById(R.id.img_sms))
        word(up())
        val labels = main.findViewById<ViewGroup>(R.id.modulesMenuContainer)
        // Each module label is the first child of its item and must fit on one line.
        for (i in 0 until labels.childCount) assertEquals(1, ((labels.getChildAt(i) as ViewGroup).getChildAt(0) as TextView).lineCount)
        screenshot(main, "words-7-contacts")

        // btn_add opens the add chooser, whose manual button leads to the manual add screen; that
        // screen's up button is checked too.
        main.findViewById<View>(R.id.btn_add).performClick()
        val contacts = current()
        waitFor { contacts.parentFragmentManager.findFragmentByTag("dialogAddSelection")?.view != null }
        (contacts.parentFragmentManager.findFragmentByTag("dialogAddSelection") as DialogFragment).requireView()
            .findViewById<Button>(R.id.btn_manual).performClick()
        Vaults.shown(main, R.id.manualAddContactFragment)
        word(up())
        screenshot(main, "words-8-add-contact")
    }
}
