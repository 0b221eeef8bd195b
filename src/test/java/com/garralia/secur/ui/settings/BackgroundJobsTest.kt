/*
 * Checks the work App does when the whole process goes to the background. That work switches the
 * launcher between the "default" and "masked" activity aliases, leaves secret mode, and closes the
 * main screen after the auto-close delay. Before each test the single ProcessLifecycleOwner is
 * reset, so only this test's App observes it and no earlier activity counts as started. toMain
 * destroys splash and calculator, so that pause().stop() on the main controller alone sends the
 * process ON_STOP. backgroundJobDone waits for the job's last write before its results are
 * asserted.
 */
package com.garralia.secur.ui.settings

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.widget.Switch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.platform.app.InstrumentationRegistry
import com.garralia.secur.App
import com.garralia.secur.AppStart.app
import com.garralia.secur.AppStart.keys
import com.garralia.secur.AppStart.launcher
import com.garralia.secur.AppStart.next
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.waitFor
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** App's jobs when the whole app goes to the background (ProcessLifecycleOwner's ON_STOP). */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    @Before
    fun processLifecycle() {
        // ProcessLifecycleOwner is one per JVM: the Apps of earlier tests would still observe it, and
        // their activities that never stopped are still counted. This test's process starts it anew.
        val owner = ProcessLifecycleOwner.get()
        val registry = owner.lifecycle as LifecycleRegistry
        // The observer map is private, so reflection reads it to find App instances left by
        // earlier tests and remove them.
        val observers = LifecycleRegistry::class.java.getDeclaredField("mObserverMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (observers.get(registry) as Iterable<Map.Entry<Any, Any>>).map { it.key }
            .filterIsInstance<App>().forEach { registry.removeObserver(it) }
        // CREATED is the state of a process with no started activity, so the next activity start
        // moves it to STARTED again.
        registry.currentState = Lifecycle.State.CREATED
        // Zero counters and both sent flags set describe a process that has shown no activity;
        // stale counts from activities that never stopped would otherwise hold back ON_STOP.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // This test's App is registered as the only App observer, since its ON_STOP handling is
        // what the tests check.
        registry.addObserver(app)
    }

    /** Launcher → splash → calculator → password → main screen; Android destroys the finished two. */
    private fun toMain(): ActivityController<MainActivity> {
        // With paywall 0 and the password stored, typing 1234 leads to the main screen rather than
        // the paywall.
        prefs.edit().putInt("paywall", 0).putString("isFirstLaunch", "1234").putLong("count_start_app", 1).apply()
        val splash = launcher()
        val calc = next(splash, CalculatorActivity::class.java)
        keys(calc, "1", "2", "3", "4", "equal")
        waitFor { calc.isFinishing }
        // A controller is kept so tests can drive pause, stop, restart and resume on the main
        // screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Destroying splash and calculator removes them from the started count, so stopping the
        // main screen puts the whole process in the background.
        listOf(splash, calc).forEach(::destroy)
        return main
    }

    /**
     * Calls pause, stop and destroy through the instrumentation in the order Android uses.
     */
    private fun destroy(activity: Activity) = InstrumentationRegistry.getInstrumentation().run {
        callActivityOnPause(activity)
        callActivityOnStop(activity)
        callActivityOnDestroy(activity)
    }

    private fun toSettings(): ActivityController<MainActivity> = toMain().also { main ->
        main.get().findViewById<View>(R.id.showSettings).performClick()
        // Navigation to settings is asynchronous; the masking row existing marks the screen as
        // shown.
        waitFor { main.get().findViewById<View>(R.id.constraint_masking) != null }
    }

    private fun maskingDialogButton(id: Int): View {
        // The masking dialog appears asynchronously; polls until the newest dialog holds the
        // wanted button.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(id) != null }
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    /**
     * Reads the enabled state of a launcher alias, "default" or "masked", declared under the app's
     * package name.
     */
    private fun aliasState(alias: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.garralia.secur.$alias"))

    /** Waits for ON_STOP's job to end: its last step stores the launcher mode. */
    private fun backgroundJobDone() {
        waitFor { prefs.contains("prefs_mode_masking") }
    }

    @Test
    fun maskingOnSwitchesTheLauncherToTheCalculatorInTheBackground() {
        val main = toSettings()
        main.get().findViewById<View>(R.id.constraint_masking).performClick()
        maskingDialogButton(R.id.btn_continue).performClick()
        assertTrue(prefs.getBoolean("prefs_masking_as_calculator", false))
        // Continuing finishes the main screen at once, while the alias switch waits for ON_STOP.
        assertTrue(main.get().isFinishing)
        main.pause().stop()
        // The aliases swap only after ON_STOP: masked becomes enabled and default disabled.
        waitFor { aliasState("masked") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("default"))
        backgroundJobDone()
        assertEquals("masked", prefs.getString("prefs_mode_masking", null))
        val splash = launcher()
        // Launching again now gives a screen without the splash animation view.
        assertNull(splash.findViewById<View>(R.id.animationSplashAmerica))
        destroy(splash)
    }

    @Test
    fun maskingOffAlsoLeavesSecretModeAndSwitchesTheLauncherBack() {
        // Starts masked and in secret mode; turning masking off clears both flags at once, and the
        // aliases swap back in the background.
        prefs.edit().putBoolean("prefs_masking_as_calculator", true).putBoolean("prefs_secret_browser_status", true)
            .putString("prefs_mode_masking", "masked").apply()
        val main = toSettings()
        assertTrue(main.get().findViewById<Switch>(R.id.switch_mask).isChecked)
        main.get().findViewById<View>(R.id.constraint_masking).performClick()
        maskingDialogButton(R.id.btn_continue).performClick()
        assertFalse(prefs.getBoolean("prefs_masking_as_calculator", true))
        assertFalse(prefs.getBoolean("prefs_secret_browser_status", true))
        main.pause().stop()
        waitFor { aliasState("default") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("masked"))
    }

    @Test
    fun maskingLaterStoresNothingAndKeepsTheLauncher() {
        val main = toSettings()
        main.get().findViewById<View>(R.id.constraint_masking).performClick()
        maskingDialogButton(R.id.btn_continue_later).performClick()
        // "Later" leaves the switch off, stores nothing and keeps the screen open.
        waitFor { !main.get().findViewById<Switch>(R.id.switch_mask).isChecked }
        assertFalse(prefs.contains("prefs_masking_as_calculator"))
        assertFalse(main.get().isFinishing)
        main.pause().stop()
        backgroundJobDone()
        // The job ran, as prefs_mode_masking was written, yet the masked alias is still in its
        // DEFAULT manifest state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, aliasState("masked"))
    }

    @Test
    fun autoCloseChosenImmediatelyLeavesSecretModeAndClosesInTheBackground() {
        prefs.edit().putBoolean("prefs_secret_browser_status", true).apply()
        val main = toSettings()
        main.get().findViewById<View>(R.id.constraint_block).performClick()
        waitFor { main.get().findViewById<View>(R.id.constraint_auto_close) != null }
        main.get().findViewById<View>(R.id.constraint_auto_close).performClick()
        // The immediately row sets a zero delay, so ON_STOP closes the main screen without waiting
        // and secret mode is cleared.
        main.get().findViewById<View>(R.id.constraint_immediately).performClick()
        main.pause().stop()
        waitFor { main.get().isFinishing }
        assertFalse(prefs.getBoolean("prefs_secret_browser_status", true))
        backgroundJobDone()
    }

    @Test
    fun autoCloseWaitsItsDelayAndSparesTheAppThatCameBackInTime() {
        // A 300 ms delay leaves time to bring the app back before auto-close fires.
        prefs.edit().putBoolean("prefs_secret_browser_status", true).putBoolean("prefs_auto_close", true)
            .putLong("prefs_delay_block", 300).apply()
        val main = toMain()
        main.pause().stop()
        // prefs_is_in_app turning false marks the background; restarting and resuming sets it true
        // again within the delay.
        waitFor { !prefs.getBoolean("prefs_is_in_app", true) }
        main.restart().resume()
        assertTrue(prefs.getBoolean("prefs_is_in_app", false))
        backgroundJobDone()
        // The app came back in time, so after the job the screen is still open and secret mode
        // kept. The second stop, with no return, closes it and clears secret mode.
        assertFalse(main.get().isFinishing)
        assertTrue(prefs.getBoolean("prefs_secret_browser_status", false))
        main.pause().stop()
        waitFor { main.get().isFinishing }
        assertFalse(prefs.getBoolean("prefs_secret_browser_status", true))
    }

    @Test
    fun anotherActivitySkipsAutoCloseButNotTheLauncherSwitch() {
        prefs.edit().putBoolean("prefs_masking_as_calculator", true).putBoolean("prefs_auto_close", true).apply()
        val main = toMain()
        // With isAnotherActivity set, ON_STOP still switches the launcher alias but does not close
        // the main screen. Coming back clears the flag, so the next stop closes it.
        prefs.edit().putBoolean("isAnotherActivity", true).apply()
        main.pause().stop()
        waitFor { aliasState("masked") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        backgroundJobDone()
        assertFalse(main.get().isFinishing)
        main.restart().resume()
        assertFalse(prefs.getBoolean("isAnotherActivity", true))
        main.pause().stop()
        waitFor { main.get().isFinishing }
    }
}
