/*
 * Walks the first-run welcome pages, checking what each choice stores in preferences and where it
 * leads. startWelcome reaches the welcome fragment. click presses a button a given number of times
 * and runs the main looper after each press. page reports the ViewFlipper's current child as a
 * 1-based page number. Tests reach pages by counting presses of the next button, so adding or
 * removing a welcome page changes these counts.
 */
package com.garralia.secur.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import com.garralia.secur.AppStart
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** First run: the calculator finds no password and MainActivity opens the welcome pages. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val prefs = AppStart.prefs

    /** Launcher → splash (remote show_onboard_en = 1 on a fresh install) → calculator without a password → main. */
    private fun startWelcome(): MainActivity {
        // toCalculator runs with no password stored, so the calculator starts MainActivity
        // directly.
        val main = AppStart.next(AppStart.toCalculator(), MainActivity::class.java)
        assertTrue(main.intent.getBooleanExtra("NO_PASSWORD", false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.welcomeFragment, AppStart.destination(main))
        return main
    }

    /**
     * Idling after each press lets the flipper or navigation finish before the next press.
     */
    private fun MainActivity.click(id: Int, times: Int = 1) = repeat(times) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Example: with the flipper's third child showing, indexOfChild returns 2 and page returns 3.
     */
    private fun MainActivity.page() = findViewById<ViewFlipper>(R.id.flipper_welcome).let { it.indexOfChild(it.currentView) + 1 }

    @Test
    fun calculatorModeLeadsToSetPasswordThenTheCalculatorShowingIt() {
        val main = startWelcome()
        // Two nexts reach the mode choice on page 3, where changeCalculator picks calculator
        // masking.
        main.click(R.id.btn_welcome_next, 2)
        main.click(R.id.changeCalculator)
        main.click(R.id.btn_welcome_next)
        // The page after the mode choice shows the calculator's name as the app title.
        assertEquals(main.getString(R.string.app_name_calc), main.findViewById<TextView>(R.id.appTitle).text)
        main.click(R.id.btn_welcome_next, 3)
        // The mode is stored by the time the last next leads to setPasswordFragment.
        assertTrue(prefs.getBoolean("prefs_masking_as_calculator", false))
        assertEquals(R.id.setPasswordFragment, AppStart.destination(main))

        val first = main.findViewById<EditText>(R.id.edit_password)
        val again = main.findViewById<EditText>(R.id.edit_password_again)
        val save = main.findViewById<Button>(R.id.btn_phonebook)
        // too short, not equal, not digits: each keeps the button off
        for ((a, b) in listOf("1" to "1", "12" to "21", "1a" to "1a")) {
            first.setText(a); again.setText(b)
            assertFalse("$a/$b", save.isEnabled)
        }
        // The button is re-checked when either field changes, so filling the second field first
        // still ends enabled.
        again.setText("21"); first.setText("21")
        assertTrue(save.isEnabled)
        save.performClick()

        // The saved password lands in "isFirstLaunch", and MainActivity then starts the
        // calculator, which shows those digits on its display.
        assertEquals("21", prefs.getString("isFirstLaunch", ""))
        val calculator = AppStart.next(main, CalculatorActivity::class.java)
        assertEquals("21", calculator.findViewById<TextView>(R.id.txt_output_calculation).text.toString())
    }

    @Test
    fun browserModeSkipsThePasswordAndTheCalculatorOpensTheBrowser() {
        val main = startWelcome()
        main.click(R.id.btn_welcome_next, 2)
        main.click(R.id.changeBrowser)
        // From the mode choice on page 3, five nexts reach page 8; one more next finishes
        // onboarding.
        main.click(R.id.btn_welcome_next, 5)
        assertEquals(8, main.page())
        main.click(R.id.btn_welcome_next)

        assertTrue(prefs.getBoolean("prefs_skipped_password", false))
        // Reading with a default of true makes this check fail if the key was never written.
        assertFalse(prefs.getBoolean("prefs_masking_as_calculator", true))
        val calculator = AppStart.next(main, CalculatorActivity::class.java)
        // no password to type: the calculator hands straight over to the main screen
        assertFalse(AppStart.next(calculator, MainActivity::class.java).intent.getBooleanExtra("NO_PASSWORD", false))
    }

    @Test
    fun vpnAndAdBlockSwitchesStoreTheirFlags() {
        val main = startWelcome()
        val vpn = main.findViewById<Switch>(R.id.onboard_switch_vpn)
        val adblock = main.findViewById<Switch>(R.id.onboard_switch_adblock)
        // the starting states are stored on open
        assertTrue(prefs.getBoolean("prefs_vpn_status", false))
        assertTrue(prefs.getBoolean("prefs_ad_blocker_status", false))
        vpn.isChecked = false
        // Each switch writes only its own flag: turning VPN off leaves ad blocking stored as on.
        assertFalse(prefs.getBoolean("prefs_vpn_status", true))
        assertTrue(prefs.getBoolean("prefs_ad_blocker_status", false))
        adblock.isChecked = false
        assertFalse(prefs.getBoolean("prefs_ad_blocker_status", true))
    }

    @Test
    fun backFromTheConfirmPageReturnsToTheModeChoice() {
        val main = startWelcome()
        main.click(R.id.btn_welcome_next, 3)
        // Three nexts reach page 4, where back is visible. Going back to page 3 hides it again.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_welcome_back).visibility)
        main.click(R.id.btn_welcome_back)
        assertEquals(3, main.page())
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_welcome_back).visibility)
    }
}
