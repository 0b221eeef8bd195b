/*
 * Drives the tutorial, page by page, that MainActivity opens after the password. startTutorial
 * stores the flags and types the password into the calculator. It then builds MainActivity from
 * the intent the calculator started and returns the controller, so a test can call get() again
 * after the activity recreates itself. onboardbw chooses whether the tutorial opens on the theme
 * page (1) or the widget page (2).
 */
package com.garralia.secur.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import com.garralia.secur.AppStart
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.SearchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tutorial that MainActivity opens once after onboarding (show_tutorial_start). */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private val prefs = AppStart.prefs

    /** Launcher → splash (widget A/B: ab_widget 1 shows the widget step) → calculator → password → main. */
    private fun startTutorial(onboardbw: Int): ActivityController<MainActivity> {
        prefs.edit().putBoolean("show_tutorial_start", true).putInt("onboardbw", onboardbw).putInt("ab_widget", 1)
            .putString("isFirstLaunch", "1234").putLong("count_start_app", 1).apply()
        val calculator = AppStart.toCalculator()
        AppStart.keys(calculator, "1", "2", "3", "4", "equal")
        // The calculator finishing means it has started MainActivity; that intent is then taken
        // from the application's started-activity queue.
        AppStart.waitFor { calculator.isFinishing }
        // Building through a controller rather than next keeps a handle whose get() returns the
        // current instance after recreation.
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppStart.app).nextStartedActivity).setup()
        idle()
        assertEquals(R.id.tutorialFragment, AppStart.destination(controller.get()))
        return controller
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Same 1-based numbering as the flipper's children: 1 is the theme step, 2 the widget step, 3
     * the page after it.
     */
    private fun MainActivity.page() = findViewById<ViewFlipper>(R.id.flipper_tutorial).let { it.indexOfChild(it.currentView) + 1 }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun themeStepStoresTheThemeAndRecreatesOnTheWidgetStep() {
        val controller = startTutorial(onboardbw = 1)
        val first = controller.get()
        assertEquals(1, first.page())
        first.click(R.id.itemLightTheme)
        first.click(R.id.setThemeNextBtn)
        // Choosing light and pressing next stores is_white_theme and recreates the activity; the
        // new instance resumes on page 2.
        assertTrue(prefs.getBoolean("is_white_theme", false))

        val recreated = controller.get()
        assertNotSame(first, recreated)
        assertEquals(2, recreated.page())
        // Read with a default of true, so this passes only if the flag was written as false.
        assertFalse(prefs.getBoolean("change_application_theme", true))
    }

    @Test
    fun withoutOnboardbwTheThemeStepIsSkipped() {
        // With onboardbw 0 the first page shown is the widget step.
        assertEquals(2, startTutorial(onboardbw = 0).get().page())
    }

    @Test
    fun widgetStepRequestsThePinThenTheFinishGoesToTheBrowser() {
        val manager = AppWidgetManager.getInstance(AppStart.app)
        // Pinning is reported as supported so the install button's pin request can add a widget;
        // exactly one SearchWidget id exists afterwards.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val main = startTutorial(onboardbw = 0).get()
        main.click(R.id.installWidgetBtn)
        assertEquals(1, manager.getAppWidgetIds(ComponentName(AppStart.app, SearchWidget::class.java)).size)
        assertEquals(3, main.page())

        // The two last tutorial buttons finish it and land on the browser screen.
        main.click(R.id.tutorialButton1)
        main.click(R.id.tutorialButton2)
        assertEquals(R.id.velleTorFragment, AppStart.destination(main))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun lastPageDrawsBothGuideLinesWhole() {
        val main = startTutorial(onboardbw = 0).get()
        main.click(R.id.skipWidgetBtn)
        main.click(R.id.tutorialButton1)
        val lines = listOf(R.id.line_bookmarks, R.id.line_calc).map { main.findViewById<ImageView>(it) }
        // Polls until both guide lines are shown with a positive left edge, so the screenshot is
        // taken after layout.
        AppStart.waitFor { lines.all { it.isShown && it.left > 0 } }
        val page = AppStart.screenshot(main, "tutorial-menu")
        val green = main.getColor(R.color.browser_on)
        for (line in lines) {
            // Each line must be 4 by 64 pixels and its drawable's bounds must match. The two pixel
            // reads sample opposite corners, (x, y) and (x + 3, y + 63). Both must be the
            // browser_on colour, so the line is drawn whole.
            assertEquals(4 to 64, line.width to line.height)
            assertEquals(line.width to line.height, line.drawable.bounds.width() to line.drawable.bounds.height())
            val at = IntArray(2).also { line.getLocationInWindow(it) }
            assertEquals(green, page.getPixel(at[0], at[1]))
            assertEquals(green, page.getPixel(at[0] + 3, at[1] + 63))
        }
    }
}
