/*
 * A calculator screen that also acts as a password gate: any evaluation whose result equals the
 * saved password, read as a number, starts MainActivity and closes this screen. onCreate picks a
 * path from the intent extras. Onboarding and first-password flows prefill the display and show
 * help overlays. A mode-change request either leaves the enabled secret mode at once or waits for
 * the password before entering it. Otherwise the screen forwards straight to MainActivity when no
 * gate is needed. Key taps are dispatched by each view's tag, and the fields hasInput, resultShown
 * and decimalEntered decide which taps are accepted; the top-level deleteLast and clearAll reset
 * those fields to match the display.
 */
package com.garralia.secur

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.gridlayout.widget.GridLayout
import app.core.AnalyticsTracker
import app.core.BillingManager
import app.core.Prefs
import app.core.PrefsHolder
import app.core.SharedHolder
import password.dialogs.PasswordSuccessDialog
import net.objecthunter.exp4j.ExpressionBuilder
import java.text.DecimalFormat

/**
 * The layout id passed to AppCompatActivity is inflated during super.onCreate, so findViewById
 * works right after that call.
 */
class CalculatorActivity : AppCompatActivity(R.layout.calculator_activity)
{
    /**
     * Set only when the CREATE_PASSWORD extra is present; the dialog gets a callback that does
     * nothing.
     */
    var passwordDialog: PasswordSuccessDialog? = null
    /**
     * Set when a switch into secret mode is waiting for the password; onPasswordMatched then
     * rebuilds the tab state for that mode.
     */
    var browserModeChanged = false
    lateinit var subscriptionProvider: BillingManager
    lateinit var storage: AnalyticsTracker
    /**
     * True when the display ends in a digit, and also after showHelp or a parse failure;
     * operators, equals and the comma key all require it.
     */
    var hasInput = false
    /**
     * True only after an arithmetic error puts the error text in the display; the next digit then
     * replaces the text instead of appending to it.
     */
    var resultShown = false
    var decimalEntered = false
    /**
     * Null when the saved password does not parse as a number, so no result can match; "1234"
     * becomes 1234.0, which 1000+234 reproduces.
     */
    var storedPassword: Double? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Every later step reads PrefsHolder.instance with !!, so it must be set first.
        PrefsHolder.instance = Prefs(applicationContext)
        storage = AnalyticsTracker(application)
        subscriptionProvider = BillingManager(this, storage, PrefsHolder.instance!!)
        storedPassword = PrefsHolder.instance!!.password.toDoubleOrNull()
        // Hidden by default; only the flows that set or change the password make it visible, and
        // it leaves for MainActivity without any check.
        findViewById<ImageView>(R.id.closeCalc).apply {
            visibility = View.INVISIBLE
            setOnClickListener {
                startActivity(Intent(this@CalculatorActivity, MainActivity::class.java))
                finish()
            }
        }

        if (intent.getBooleanExtra("ONBOARD_CREATE_PASSWORD", false))
        {
            findViewById<TextView>(R.id.txt_output_calculation).text = intent.getStringExtra("ONBOARD_PASSWORD")
            showHelp()
        } else if (intent.getBooleanExtra("CHANGE_BROWSER_MODE", false))
        {
            // Leaving secret mode needs no password: the current tab's url is kept as
            // secretModeUrl, normalModeUrl is queued, tabs are cleared and the launch counter is
            // bumped.
            val secretEnabled = PrefsHolder.instance!!.isVelleTorEnabled
            if (secretEnabled)
            {
                PrefsHolder.instance!!.isVelleTorEnabled = false
                SharedHolder.instance = null
                App.secretModeUrl = App.browserTabs[App.currentTabIndex].url
                App.pendingUrl = App.normalModeUrl
                App.browserTabs.clear()
                PrefsHolder.instance!!.launchNumber = PrefsHolder.instance!!.launchNumber + 1
                startActivity(Intent(this@CalculatorActivity, MainActivity::class.java))
                finish()
            } else
            {
                // Entering secret mode needs the password, so the calculator stays open and the
                // close button lets the user back out.
                findViewById<ImageView>(R.id.closeCalc).visibility = View.VISIBLE
                if (intent.getBooleanExtra("FIRST_CREATE_PASSWORD", false))
                {
                    findViewById<TextView>(R.id.txt_output_calculation).text = intent.getStringExtra("FIRST_PASSWORD")
                    showHelp()
                } else
                {
                    findViewById<LinearLayout>(R.id.topHelpCalc).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.bottomHelpCalc).visibility = View.GONE
                }
                browserModeChanged = true
            }
        } else if (!intent.getBooleanExtra("FIRST_CREATE_PASSWORD", false))
        {
            findViewById<LinearLayout>(R.id.topHelpCalc).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottomHelpCalc).visibility = View.GONE
            // The calculator stays as a gate when the password was not skipped or masking is on;
            // otherwise it forwards at once, passing on the search-widget flag and intent data.
            if (!PrefsHolder.instance!!.preferences.getBoolean("prefs_skipped_password", false) || PrefsHolder.instance!!.isMaskingAsCalculator)
            {
                // With no saved password there is nothing to check, so it forwards with
                // NO_PASSWORD set.
                if (PrefsHolder.instance!!.password.isEmpty())
                {
                    val intentMain = Intent(this@CalculatorActivity, MainActivity::class.java)
                    if (intent.getBooleanExtra("clickActionSearchWidget", false))
                    {
                        intentMain.putExtra("fromSearchWidget", true)
                    }
                    if (intent.data != null)
                    {
                        intentMain.data = intent.data
                    }
                    intentMain.putExtra("NO_PASSWORD", true)
                    startActivity(intentMain)
                    finish()
                }
            } else
            {
                val intentMain = Intent(this@CalculatorActivity, MainActivity::class.java)
                if (intent.getBooleanExtra("clickActionSearchWidget", false))
                {
                    intentMain.putExtra("fromSearchWidget", true)
                }
                if (intent.data != null)
                {
                    intentMain.data = intent.data
                }
                startActivity(intentMain)
                finish()
            }
            // This runs after either forward above as well, so the dialog can be requested after
            // finish() was called.
            if (intent.getBooleanExtra("CREATE_PASSWORD", false))
            {
                passwordDialog = PasswordSuccessDialog(UnitCallback)
                passwordDialog!!.show(supportFragmentManager, "password success")
            }
        } else
        {
            // FIRST_CREATE_PASSWORD without a mode change behaves like onboarding, but with the
            // close button shown.
            findViewById<ImageView>(R.id.closeCalc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_output_calculation).text = intent.getStringExtra("FIRST_PASSWORD")
            showHelp()
        }
        storedPassword = PrefsHolder.instance!!.password.toDoubleOrNull()
        val grid = findViewById<GridLayout>(R.id.grid_keyboard)
        // Each keyboard child gets one listener that dispatches on its tag; children without a tag
        // ignore taps, and a tag that is not a String makes the cast throw.
        for (i in 0 until grid.childCount)
        {
            val child = findViewById<GridLayout>(R.id.grid_keyboard)
                    .getChildAt(i)
            child.setOnClickListener { v ->
                val tag = v.tag
                if (tag != null)
                {
                    tag as String
                    when
                    {
                        // Any tag that parses as an Int is a digit. After an error, tapping "7"
                        // turns the display into "7" instead of appending to the error text.
                        tag.toIntOrNull() != null ->
                        {
                            if (resultShown)
                            {
                                findViewById<TextView>(R.id.txt_output_calculation).text = tag
                                resultShown = false
                            } else
                            {
                                findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            }
                            hasInput = true
                        }
                        // Operators are accepted only right after a digit, so in "5+" a following
                        // "-" is ignored; each operator starts a new number, so the comma becomes
                        // allowed again.
                        tag == "%" -> if (hasInput && !resultShown)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            hasInput = false
                            decimalEntered = false
                        }
                        tag == "-" -> if (hasInput && !resultShown)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            hasInput = false
                            decimalEntered = false
                        }
                        tag == "/" -> if (hasInput && !resultShown)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            hasInput = false
                            decimalEntered = false
                        }
                        tag == "*" -> if (hasInput && !resultShown)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            hasInput = false
                            decimalEntered = false
                        }
                        tag == "+" -> if (hasInput && !resultShown)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(tag)
                            hasInput = false
                            decimalEntered = false
                        }
                        tag == "cancel" ->
                        {
                            deleteLast(this)
                        }
                        tag == "clear" ->
                        {
                            clearAll(this)
                        }
                        // The display's commas become dots for exp4j. Example: "12,5*2" is
                        // evaluated as "12.5*2" = 25.0 and logged as "12,5*2 = 25". The password
                        // check runs before the history line is written.
                        tag == "equal" -> if (hasInput && !resultShown)
                        {
                            try
                            {
                                val output = findViewById<TextView>(R.id.txt_output_calculation).text.toString().replace(",", ".")
                                val result = ExpressionBuilder(output).build().evaluate()
                                onPasswordMatched(result)
                                // "#.##" keeps at most two fraction digits, so 2/3 is logged as
                                // 0.67; the separator follows the default locale.
                                findViewById<TextView>(R.id.txt_history).append("\n ${findViewById<TextView>(R.id.txt_output_calculation).text} = ${DecimalFormat("#.##").format(result)}")
                                findViewById<TextView>(R.id.txt_output_calculation).text = ""
                                // The display is empty again: no operand to follow, no comma yet.
                                hasInput = false
                                decimalEntered = false
                            } catch (e: ArithmeticException)
                            {
                                findViewById<TextView>(R.id.txt_output_calculation).text = getString(R.string.error)
                                resultShown = true
                                hasInput = false
                            } catch (parseError: IllegalArgumentException)
                            {
                                hasInput = true
                                decimalEntered = true
                            }
                        }
                        // At most one comma per number, and only after a digit. Clearing hasInput
                        // means "3," refuses an operator, equals or a second comma until another
                        // digit is typed.
                        tag == "decimal" -> if (hasInput && !resultShown && !decimalEntered)
                        {
                            findViewById<TextView>(R.id.txt_output_calculation).append(",")
                            hasInput = false
                            decimalEntered = true
                        }
                    }
                }
            }
        }
    }

    // A calculation whose result equals the stored password opens the browser.
    fun onPasswordMatched(result: Double)
    {
        // The comparison is exact Double equality: 0.1+0.2 gives 0.30000000000000004, which does
        // not match a stored 0.3.
        if (storedPassword != null && storedPassword == result)
        {
            val intentMain: Intent
            // A CHANGE_META_MODE unlock goes back to settings and skips the mode switch, the
            // counter and the paywall steps.
            if (intent.getBooleanExtra("CHANGE_META_MODE", false))
            {
                intentMain = Intent(this@CalculatorActivity, MainActivity::class.java)
                intentMain.putExtra("NAVIGATE_BACK_TO_SETTINGS", true)
            } else
            {
                // This mirrors the switch-out path in onCreate: the normal tab's url is saved, the
                // secret url is queued and the tabs are cleared.
                if (browserModeChanged)
                {
                    PrefsHolder.instance!!.isVelleTorEnabled = true
                    SharedHolder.instance = null
                    App.normalModeUrl = App.browserTabs[App.currentTabIndex].url
                    App.pendingUrl = App.secretModeUrl
                    App.browserTabs.clear()
                }
                PrefsHolder.instance!!.launchNumber = PrefsHolder.instance!!.launchNumber + 1
                intentMain = Intent(this@CalculatorActivity, MainActivity::class.java)
                // The flag is written only when billing reports no paywall, and it is never
                // cleared here.
                if (!subscriptionProvider.shouldShowPaywall())
                {
                    PrefsHolder.instance!!.saveBoolean("show_payw_on_secret_mode", true)
                }
                if (intent.getBooleanExtra("clickActionSearchWidget", false))
                {
                    intentMain.putExtra("fromSearchWidget", true)
                }
                if (intent.data != null)
                {
                    intentMain.data = intent.data
                }
            }
            // Both branches finish after starting MainActivity, so the calculator leaves the back
            // stack.
            startActivity(intentMain)
            finish()
        }
    }

    fun showHelp()
    {
        // This lets the prefilled password be followed directly by an operator or equals.
        hasInput = true
        findViewById<LinearLayout>(R.id.topHelpCalc).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.bottomHelpCalc).visibility = View.VISIBLE
        // The code is posted so that the equals key has been measured; a 120 px high key gives a
        // 150 px bottom margin and a 10 px right margin.
        findViewById<TextView>(R.id.equally).post {
            val layoutParams = findViewById<LinearLayout>(R.id.bottomHelpCalc).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 10, findViewById<TextView>(R.id.equally).height + 30)
            findViewById<LinearLayout>(R.id.bottomHelpCalc)
                    .layoutParams = layoutParams
        }
    }
}

/**
 * The last character is removed, and an empty display stays empty. Example: "12+3,4" becomes
 * "12+3,", giving hasInput false and decimalEntered true. resultShown is left unchanged, so after
 * an error a digit still replaces the text.
 */
fun deleteLast(calculatorActivity: CalculatorActivity)
{
    val output = calculatorActivity.findViewById<TextView>(R.id.txt_output_calculation).text.toString()
    calculatorActivity.findViewById<TextView>(R.id.txt_output_calculation).text = if(output.isNotEmpty()) output.substring(0, output.length - 1) else output
    // The flags follow what is left: a digit at the end takes an operator or equals, and a comma
    // in the last number blocks another.
    val left = calculatorActivity.findViewById<TextView>(R.id.txt_output_calculation).text
    calculatorActivity.hasInput = left.lastOrNull()?.isDigit() == true
    calculatorActivity.decimalEntered = left.takeLastWhile { it.isDigit() || it == ',' }.contains(',')
}

/**
 * This is the only code that empties the history; it also resets all three input flags, which
 * brings the screen back to its opening state.
 */
fun clearAll(calculatorActivity: CalculatorActivity)
{
    calculatorActivity.findViewById<TextView>(R.id.txt_output_calculation).text = ""
    calculatorActivity.findViewById<TextView>(R.id.txt_history).text = ""
    calculatorActivity.hasInput = false
    calculatorActivity.resultShown = false
    calculatorActivity.decimalEntered = false
}
