/*
 * Drives the calculator through AppStart helpers: most tests store a password under isFirstLaunch,
 * open the calculator, press keys by name, and read the output and history TextViews. A typed
 * result equal to the stored password finishes the calculator. With no password stored, the
 * calculator finishes by itself and starts MainActivity with NO_PASSWORD set.
 */
package com.garralia.secur

import android.view.View
import android.widget.TextView
import com.garralia.secur.AppStart.keys
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The calculator the launcher reaches: arithmetic, errors and the hand-over to the main screen. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    /**
     * Reads a TextView's text by id as a String.
     */
    private fun CalculatorActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun computesWithPercentDecimalCancelAndClear() {
        prefs.edit().putString("isFirstLaunch", "1234").apply()
        val calc = AppStart.toCalculator()
        // The decimal key shows a comma in the history expression but a dot in results, and whole
        // results drop the fraction. A repeated equal adds no history line.
        keys(calc, "1", "decimal", "5", "*", "4", "equal")
        keys(calc, "2", "decimal", "5", "+", "1", "equal", "equal")
        // Cancel drops the last key, here the decimal, which gives 23,5. 7+2*3 = 13 shows
        // multiplication done first, and 17%5 = 2 is a remainder.
        keys(calc, "2", "decimal", "cancel", "3", "decimal", "5", "equal")
        keys(calc, "7", "+", "2", "*", "3", "equal")
        keys(calc, "1", "7", "%", "5", "equal")
        keys(calc, "9", "8", "cancel", "/", "4", "equal")
        assertEquals("\n 1,5*4 = 6\n 2,5+1 = 3.5\n 23,5 = 23.5\n 7+2*3 = 13\n 17%5 = 2\n 9/4 = 2.25", calc.text(R.id.txt_history))
        keys(calc, "5", "clear")
        assertEquals("", calc.text(R.id.txt_output_calculation))
        assertEquals("", calc.text(R.id.txt_history))
        assertEquals(View.GONE, calc.findViewById<View>(R.id.topHelpCalc).visibility)
    }

    @Test
    fun divisionByZeroShowsTheErrorAndADigitStartsOver() {
        prefs.edit().putString("isFirstLaunch", "1234").apply()
        val calc = AppStart.toCalculator()
        keys(calc, "8", "/", "0", "equal")
        assertEquals(calc.getString(R.string.error), calc.text(R.id.txt_output_calculation))
        // After the error, an operator key does nothing and a digit starts over, so the output is
        // just 3.
        keys(calc, "+", "3")
        assertEquals("3", calc.text(R.id.txt_output_calculation))
        assertTrue(!calc.isFinishing)
    }

    @Test
    fun aResultOtherThanThePasswordStaysInTheCalculator() {
        prefs.edit().putString("isFirstLaunch", "1234").apply()
        val calc = AppStart.toCalculator()
        // With 1234 stored, 1233+2 = 1235 keeps the calculator open, while 1233+1 = 1234 finishes
        // it.
        keys(calc, "1", "2", "3", "3", "+", "2", "equal")
        assertTrue(!calc.isFinishing)
        keys(calc, "1", "2", "3", "3", "+", "1", "equal")
        assertTrue(calc.isFinishing)
    }

    @Test
    fun withoutAPasswordTheCalculatorHandsOverWithNoPassword() {
        val calc = AppStart.toCalculator()
        waitFor { calc.isFinishing }
        val intent = shadowOf(AppStart.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("NO_PASSWORD", false))
    }

    @Test
    fun maskedAsCalculatorTheSplashIsTheCalculatorOne() {
        prefs.edit().putBoolean("prefs_masking_as_calculator", true).putString("isFirstLaunch", "1234").apply()
        val splash = AppStart.launcher()
        assertEquals(null, splash.findViewById<View>(R.id.animationSplashAmerica))
        AppStart.next(splash, CalculatorActivity::class.java)
    }
}
