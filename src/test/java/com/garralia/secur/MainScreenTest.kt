/*
 * Starts MainActivity through AppStart, mostly via toMain, after seeding preferences that steer
 * where it lands: paywall settings, onboarding and tutorial flags, launch counters and the
 * feedback prompt. Each test reads the current navigation destination with destination. It waits
 * with waitFor for navigation that happens after a click or a back press. Robolectric shadows
 * provide the sensors, dialogs and started activities. A MockWebServer bound to the net logger's
 * configured host and port receives the deep-link reports.
 */
package com.garralia.secur

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.View
import com.garralia.secur.ui.paywall.PaywallFragment
import android.widget.Button
import androidx.gridlayout.widget.GridLayout
import com.garralia.secur.AppStart.destination
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.toMain
import com.garralia.secur.AppStart.waitFor
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.TimeUnit

/** The main screen as the calculator opens it on the stored password. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /** Remote config as fetched before: no paywall. */
    private fun noPaywall() = prefs.edit().putInt("paywall", 0).apply()

    @Test
    fun everyModuleAndBottomMenuItemNavigates() {
        noPaywall()
        val main = toMain()
        // With paywall 0 stored, the main screen opens on the browser destination.
        assertEquals(R.id.velleTorFragment, destination(main))
        val modules = mapOf(R.id.modulesMenuSettings to R.id.settingsFragment, R.id.modulesMenuPhotos to R.id.dorneLinFragment,
            R.id.modulesMenuDocuments to R.id.dalriBexFragment, R.id.modulesMenuBookmarks to R.id.bookmarksFragment,
            R.id.modulesMenuContacts to R.id.secretContactsFragment, R.id.modulesMenuBrowser to R.id.velleTorFragment)
        // Each click must reach its destination before the next one. The map keeps insertion order
        // and ends on the browser.
        for ((item, target) in modules) {
            main.findViewById<View>(item).performClick()
            waitFor { destination(main) == target }
        }
        main.findViewById<View>(R.id.showBottomMenu).performClick()
        assertEquals(View.VISIBLE, main.findViewById<GridLayout>(R.id.bottomMainMenu).visibility)
        val bottom = mapOf(R.id.toSettings to R.id.settingsFragment, R.id.toPhotos to R.id.dorneLinFragment,
            R.id.toDocuments to R.id.dalriBexFragment, R.id.toBookmarks to R.id.bookmarksFragment,
            R.id.toContacts to R.id.secretContactsFragment, R.id.toBrowser to R.id.velleTorFragment)
        for ((item, target) in bottom) {
            main.findViewById<View>(item).performClick()
            waitFor { destination(main) == target }
        }
        // Navigating from the bottom menu hides the grid again, as INVISIBLE rather than GONE.
        waitFor { main.findViewById<GridLayout>(R.id.bottomMainMenu).visibility == View.INVISIBLE }
    }

    @Test
    fun unpaidStartQueuedForThePaywallOpensItAndBackLeavesToTheBrowser() {
        noPaywall()
        // paywall_on_start queues the paywall as the first screen even though paywall 0 is stored.
        prefs.edit().putBoolean("paywall_on_start", true).apply()
        val main = toMain()
        assertEquals(R.id.paywallFragment, destination(main))
        main.onBackPressed()
        waitFor { destination(main) == R.id.velleTorFragment }
    }

    @Test
    fun onThePaywallUnpaidStaysAndACompletedPurchaseLeavesToTheBrowser() {
        noPaywall()
        prefs.edit().putBoolean("paywall_on_start", true).apply()
        val main = toMain()
        val paywall = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.single() as PaywallFragment
        // Tapping the monthly plan alone does not subscribe and leaves the paywall shown.
        main.findViewById<View>(R.id.monthly).performClick()
        assertFalse(paywall.subscriptionProvider.isSubscribed())
        assertEquals(R.id.paywallFragment, destination(main))
        // The purchase JSON names premium_new with purchaseState 1 and acknowledged true. Once it
        // is passed to purchaseListener, isSubscribed turns true and the paywall gives way to the
        // browser.
        val bought = d.c.a.a.h("""{"productId":"premium_new","purchaseState":1,"acknowledged":true}""")
        paywall.subscriptionProvider.purchaseListener.a(d.c.a.a.g(0), listOf(bought))
        assertTrue(paywall.subscriptionProvider.isSubscribed())
        waitFor { destination(main) == R.id.velleTorFragment }
    }

    @Test
    @Config(qualifiers = "ru")
    fun inRussianTheQueuedPaywallIsTheFreeOne() {
        // Under the ru qualifier, the same queued flag opens the free paywall; no paywall value is
        // stored here.
        prefs.edit().putBoolean("paywall_on_start", true).apply()
        assertEquals(R.id.paywallFragmentFree, destination(toMain()))
    }

    @Test
    fun withoutAPasswordTheOnboardingFlagLeadsToWelcomeAndQueuesThePaywall() {
        // With no password and no count_start_app stored, the welcome screen opens and
        // paywall_on_start is set for later.
        val main = AppStart.next(AppStart.toCalculator(), MainActivity::class.java)
        assertEquals(R.id.welcomeFragment, destination(main))
        assertTrue(prefs.getBoolean("paywall_on_start", false))
    }

    @Test
    fun withoutAPasswordAndWithoutTheOnboardingFlagTheBrowserOpens() {
        // A stored count_start_app of 1 skips onboarding: the browser opens and nothing is queued.
        prefs.edit().putLong("count_start_app", 1).apply()
        val main = AppStart.next(AppStart.toCalculator(), MainActivity::class.java)
        assertEquals(R.id.velleTorFragment, destination(main))
        assertFalse(prefs.getBoolean("paywall_on_start", false))
    }

    @Test
    fun queuedTutorialOpensOnce() {
        prefs.edit().putBoolean("show_tutorial_start", true).apply()
        val main = toMain()
        assertEquals(R.id.tutorialFragment, destination(main))
        // Opening the tutorial clears both show_tutorial_start and show_tutorial, so the tutorial
        // is not shown again.
        assertFalse(prefs.getBoolean("show_tutorial_start", true))
        assertFalse(prefs.getBoolean("show_tutorial", true))
        main.onBackPressed()
        waitFor { destination(main) == R.id.velleTorFragment }
    }

    @Test
    fun launchCounterWrapsAtTheCycleLimitAndTapsAreCounted() {
        noPaywall()
        prefs.edit().putInt("launchNumber", 2).putBoolean("isAnotherActivity", true).apply()
        val main = toMain()
        // the calculator counts the unlock (3), the main screen its start: 4 reaches the limit of 4
        assertEquals(0, prefs.getInt("launchNumber", -1))
        assertFalse(prefs.getBoolean("isAnotherActivity", true))
        // Only ACTION_DOWN events are counted: two downs and one up leave touchCount at 2.
        repeat(2) { main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) }
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(2, prefs.getInt("touchCount", 0))
    }

    @Test
    fun shakingClosesTheScreenAndRestDoesNot() {
        noPaywall()
        val sensors = AppStart.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val shadow = shadowOf(sensors)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadow.addSensor(accelerometer)
        val main = toMain()
        fun reading(z: Float) = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, z)).build()
        // Five readings of plain gravity on z do not count as a shake, while one reading of 40 on
        // z closes the screen.
        repeat(5) { shadow.sendSensorEventToListeners(reading(SensorManager.GRAVITY_EARTH)) }
        assertFalse(main.isFinishing)
        shadow.sendSensorEventToListeners(reading(40f))
        assertTrue(main.isFinishing)
    }

    @Test
    fun feedbackPromptShowsAndNoClosesIt() {
        noPaywall()
        prefs.edit().putBoolean("feedback_modal_to_show", true).apply()
        toMain()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(prefs.getBoolean("is_show_feedback_modal", false))
        dialog.findViewById<Button>(R.id.feedBackNo).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    @Config(qualifiers = "ru")
    fun deferredDeepLinkErrorsReachTheNetLogger() {
        val url = URI(AppStart.app.getString(R.string.net_logger_url))
        // the port is the setting's; another run on this machine may hold it for a moment
        val server = (1..120).firstNotNullOfOrNull {
            MockWebServer().takeIf { s -> runCatching { s.start(InetAddress.getByName(url.host), url.port) }.isSuccess }
                ?: null.also { Thread.sleep(1000) }
        }!!
        server.use {
            repeat(2) { server.enqueue(okhttp3.mockwebserver.MockResponse()) }
            toMain()
            // Sorting makes the order of arrival irrelevant, because a body starting with type 2
            // sorts before one with type 5. takeRequest returns null after 10 seconds, which fails
            // at !!.
            val bodies = List(2) { server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8() }.sorted()
            assertEquals("""{"type":2,"data":"Error: No install referrer, unparsed referrer: "}""", bodies[0])
            assertTrue(bodies[1].startsWith("""{"type":5,"""))
            // The deep-link attempt also leaves receiving_deep set.
            assertTrue(prefs.getBoolean("receiving_deep", false))
        }
    }
}
