/*
 * Drives one cold start the way a user would, from the launcher activity to the browser, and saves
 * a screenshot at each stage. AppStart supplies the steps: launcher builds the first activity,
 * next follows the intent the previous activity started, keys presses calculator buttons,
 * destination reads the current navigation screen and waitFor polls until a condition holds. The
 * order matters here: the password is stored before launch so the typed digits are accepted, and
 * the paywall is closed before the browser screen exists.
 */
package com.garralia.secur

import android.view.View
import android.webkit.WebView
import app.core.SharedHolder
import com.garralia.secur.AppStart.destination
import com.garralia.secur.AppStart.keys
import com.garralia.secur.AppStart.next
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.screenshot
import com.garralia.secur.AppStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: the launcher entry of the manifest → splash → calculator → the stored password →
 * the paywall an unpaid user gets → its close → the browser on its home page with its menus; a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    @Test
    fun startsFromTheLauncherAndOpensOnThePassword() {
        // a new process: no browser tab kept in statics by an earlier test
        SharedHolder.instance = null
        App.browserTabs.clear()
        // The stored "isFirstLaunch" string is the password the calculator checks; the keys call
        // below types the same four digits.
        prefs.edit().putString("isFirstLaunch", "1234").apply()
        val splash = AppStart.launcher()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.animationSplashAmerica).visibility)
        screenshot(splash, "1-splash")
        val calc = next(splash, CalculatorActivity::class.java)
        screenshot(calc, "2-calculator")
        keys(calc, "1", "2", "3", "4", "equal")
        val main = next(calc, MainActivity::class.java)
        assertEquals(R.id.paywallFragment, destination(main))
        screenshot(main, "3-paywall")
        main.findViewById<View>(R.id.close_paywall).performClick()
        // Closing the paywall navigates asynchronously, so the test polls for the browser screen.
        waitFor { destination(main) == R.id.velleTorFragment }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.myBottomNavigation).visibility)
        // Robolectric's WebView has no web engine: the home page's load is reported finished, as a device's would be
        waitFor { main.findViewById<View>(R.id.homePagePanel) != null }
        // The holder was cleared at the start, so a non-null WebView here comes from this run.
        val web = SharedHolder.instance as WebView
        assertEquals("https://duckduckgo.com/", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.homePagePanel).visibility)
        screenshot(main, "4-browser")
    }
}
