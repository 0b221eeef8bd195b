/*
 * Exercises the settings rows one by one: theme, ad blocking, privacy text, remove ads, auto-block
 * delays, password change, the masking dialog and password creation. toSettings stores
 * preferences, reaches the main screen, taps the settings button and waits for the ad-block row.
 * shown and waitFor poll because navigation and dialogs appear asynchronously. dialog returns the
 * newest dialog after asserting that it is showing.
 */
package com.garralia.secur.ui.settings

import android.app.Dialog
import android.text.Spanned
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.garralia.secur.AppStart.app
import com.garralia.secur.AppStart.destination
import com.garralia.secur.AppStart.keys
import com.garralia.secur.AppStart.next
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.toCalculator
import com.garralia.secur.AppStart.toMain
import com.garralia.secur.AppStart.waitFor
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen reached from the main screen's settings button, each row's job. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** Opens the app on [password] (none: the calculator hands over with NO_PASSWORD) and then settings. */
    private fun toSettings(password: String = "1234"): MainActivity {
        // paywall 0 and show_onboard_en 0 keep the paywall and the welcome pages from opening in
        // place of the main screen.
        prefs.edit().putInt("paywall", 0).putInt("show_onboard_en", 0).putLong("count_start_app", 1).apply()
        // Only "1234" uses toMain; any other value is stored before the calculator is built, and
        // the calculator's own hand-over is followed.
        val main = if (password == "1234") toMain() else {
            prefs.edit().putString("isFirstLaunch", password).apply()
            next(toCalculator(), MainActivity::class.java)
        }
        main.findViewById<View>(R.id.showSettings).performClick()
        return main.also { shown(it, R.id.adblocker_switch) }
    }

    private fun shown(main: MainActivity, id: Int): View {
        waitFor { main.findViewById<View>(id) != null }
        return main.findViewById(id)
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun themeChoiceRecreatesTheMainScreenWithTheOtherTheme() {
        val main = toSettings()
        // Position 1 selects the light theme: it stores is_white_theme and destroys the screen.
        // The app's current activity is then the recreated one.
        main.findViewById<Spinner>(R.id.themeSelect).setSelection(1)
        waitFor { main.isDestroyed }
        val recreated = app.currentActivity as MainActivity
        assertTrue(prefs.getBoolean("is_white_theme", false))
        val light = TypedValue()
        recreated.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true)
        // isLightTheme resolving to non-zero shows the recreated screen really uses a light theme.
        assertTrue(recreated !== main && light.data != 0)
    }

    @Test
    fun adBlockRowStoresTheSwitch() {
        val main = toSettings()
        main.findViewById<View>(R.id.adblocker_switch).performClick()
        assertTrue(main.findViewById<Switch>(R.id.adblocker_switch_element).isChecked)
        assertTrue(prefs.getBoolean("prefs_ad_blocker_status", false))
    }

    @Test
    fun privacyShowsItsTextWithLinksAndGoesBack() {
        val main = toSettings()
        main.findViewById<View>(R.id.privacy).performClick()
        val text = (shown(main, R.id.privacyAllText) as TextView).text as Spanned
        assertTrue(text.toString().contains("Privacy policy"))
        // The privacy text must carry exactly one link span.
        assertEquals(1, text.getSpans(0, text.length, URLSpan::class.java).size)
        main.findViewById<View>(R.id.img_back_arrow).performClick()
        waitFor { destination(main) == R.id.settingsFragment }
    }

    @Test
    fun removeAdsOpensThePaywall() {
        val main = toSettings()
        main.findViewById<View>(R.id.constraint_ads).performClick()
        waitFor { destination(main) == R.id.paywallFragment }
    }

    @Test
    fun autoBlockRowsStoreTheirDelayAndMarkIt() {
        val main = toSettings()
        main.findViewById<View>(R.id.constraint_block).performClick()
        shown(main, R.id.constraint_auto_close).performClick()
        assertTrue(main.findViewById<Switch>(R.id.switch_auto).isChecked)
        assertTrue(prefs.getBoolean("prefs_auto_close", false))
        // Each row maps to its delay in milliseconds and its check mark. For example, the 3 min
        // row stores 180000 (3 × 60 × 1000) and shows img_sign_3.
        val rows = mapOf(
            R.id.constraint_30_sec to (30000L to R.id.img_sign_30), R.id.constraint_1_min to (60000L to R.id.img_sign_1),
            R.id.constraint_3_min to (180000L to R.id.img_sign_3), R.id.constraint_5_min to (300000L to R.id.img_sign_5),
            R.id.constraint_15_min to (900000L to R.id.img_sign_15), R.id.constraint_immediately to (0L to R.id.img_sign))
        for ((row, chosen) in rows) {
            main.findViewById<View>(row).performClick()
            assertEquals(chosen.first, prefs.getLong("prefs_delay_block", -1))
            for ((_, other) in rows.values) {
                // After each click exactly one check mark is visible, the chosen row's, and all
                // others are hidden.
                assertEquals(other == chosen.second, main.findViewById<View>(other).visibility == View.VISIBLE)
            }
        }
        main.findViewById<View>(R.id.img_back_arrow).performClick()
        waitFor { destination(main) == R.id.settingsFragment }
    }

    @Test
    fun changedPasswordOpensTheAppAndTheOldOneNoLonger() {
        val main = toSettings()
        main.findViewById<View>(R.id.txt_change).performClick()
        val edit = shown(main, R.id.edit_password) as EditText
        assertEquals("1234", main.findViewById<TextView>(R.id.txt_old_password).hint)
        // A single digit and a value with a letter are both rejected without a confirmation dialog
        // opening.
        for (rejected in listOf("5", "5a")) {
            edit.setText(rejected)
            main.findViewById<View>(R.id.btn_phonebook).performClick()
            assertEquals(null, ShadowDialog.getLatestDialog())
        }
        edit.setText("56")
        main.findViewById<View>(R.id.btn_phonebook).performClick()
        // "56" passes, so the confirmation dialog opens; continuing stores it and returns to
        // settings.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().findViewById<View>(R.id.btn_continue).performClick()
        waitFor { destination(main) == R.id.settingsFragment }
        assertEquals("56", prefs.getString("isFirstLaunch", null))
        val calc = toCalculator()
        keys(calc, "1", "2", "3", "4", "equal")
        // The old password no longer opens the app; after clear, the new one does.
        assertFalse(calc.isFinishing)
        keys(calc, "clear", "5", "6", "equal")
        next(calc, MainActivity::class.java)
    }

    @Test
    fun maskingDialogComesBackWithItsLogoWhenTheScreenIsRecreated() {
        val main = toSettings()
        main.findViewById<View>(R.id.constraint_masking).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val shown = dialog()
        // Recreating the activity must bring the masking dialog back as a new, showing dialog
        // whose logo is the launcher icon.
        main.recreate()
        waitFor { main.isDestroyed && ShadowDialog.getLatestDialog().let { it !== shown && it.isShowing } }
        val logo = dialog().findViewById<ImageView>(R.id.logo)
        // createdFromResId is the resource the drawable was loaded from.
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.drawable).createdFromResId)
    }

    @Test
    fun createPasswordDialogEnablesItsButtonFromTwoDigits() {
        // With no password stored, the change row opens a create-password dialog.
        val main = toSettings(password = "")
        main.findViewById<View>(R.id.txt_change).performClick()
        val dialog = dialog()
        val button = dialog.findViewById<Button>(R.id.createPasswordBtn)
        dialog.findViewById<EditText>(R.id.createPasswordInput).setText("1")
        assertFalse(button.isEnabled)
        dialog.findViewById<EditText>(R.id.createPasswordInput).setText("12")
        assertTrue(button.isEnabled)
        button.performClick()
        // Two digits enable the button; creating stores the password, dismisses the dialog and
        // stays on settings.
        assertFalse(dialog.isShowing)
        assertEquals("12", prefs.getString("isFirstLaunch", null))
        assertEquals(R.id.settingsFragment, destination(main))
    }

    @Test
    fun maskingWithoutPasswordCreatesOneAndComesBackThroughTheCalculatorToTheMaskingDialog() {
        val main = toSettings(password = "")
        main.findViewById<View>(R.id.constraint_masking).performClick()
        dialog().findViewById<EditText>(R.id.createPasswordInput).setText("12")
        dialog().findViewById<View>(R.id.createPasswordBtn).performClick()
        // Creating a password from the masking row starts the calculator. Typing that password
        // there returns to the main screen, which reopens the masking dialog with the switch on.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CalculatorActivity::class.java.name, started.component!!.className)
        val calc = Robolectric.buildActivity(CalculatorActivity::class.java, started).setup().get()
        // clear empties the display before the new password is typed.
        keys(calc, "clear", "1", "2", "equal")
        val back = next(calc, MainActivity::class.java)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_continue_later) != null }
        assertTrue(dialog().isShowing)
        assertTrue(back.findViewById<Switch>(R.id.switch_mask).isChecked)
        assertEquals(R.id.settingsFragment, destination(back))
    }
}
