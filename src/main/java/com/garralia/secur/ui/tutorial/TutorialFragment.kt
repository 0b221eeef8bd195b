/*
 * Runs a multi-page onboarding flow held in one ViewFlipper: choosing a theme, installing the
 * search widget and a menu tour, with each page reached by calling showNext. onAttach must set
 * eventsHelper first, because onActivityCreated uses it when it builds BillingManager.
 * onActivityCreated then sets up the shared Prefs, picks the starting page from stored flags and
 * wires every button. The chosen theme lives in a local variable that the click lambdas capture.
 * The theme Next button saves the choice, raises "change_application_theme" and recreates the
 * activity, and on the next pass that flag moves the flipper past the theme page and is then
 * cleared.
 */
package com.garralia.secur.ui.tutorial

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.AnalyticsTracker
import app.core.BillingManager
import app.core.Prefs
import app.core.PrefsHolder
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.di.FragmentComponentImpl
import app.ui.password.DismissClickListener
import app.ui.password.FlipperClickListener
import app.ui.password.WidgetViewCleaner
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.SearchWidget
import java.util.Calendar
import java.util.Locale

/**
 * Single fragment that owns every onboarding page, so all state stays in its fields and in Prefs.
 */
public class TutorialFragment : Fragment(R.layout.fragment_tutorial) {

    /**
     * Assigned in onAttach, before onActivityCreated reads it.
     */
    lateinit var eventsHelper: AnalyticsTracker

    /**
     * Rebuilt on each onActivityCreated from the current context, tracker and Prefs.
     */
    lateinit var subscriptionProvider: BillingManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before any PrefsHolder.instance!! below, including those in
        // showNextOnboardingStep and setWhiteTheme, or they throw.
        PrefsHolder.instance = Prefs(requireContext().applicationContext)
        val flipper: ViewFlipper = requireView().findViewById(R.id.flipper_tutorial)
        // Needs eventsHelper, which is why onAttach has to run before this method.
        subscriptionProvider = BillingManager(requireContext(), eventsHelper, PrefsHolder.instance!!)

        // True only right after the theme Next button recreated the activity, so the flipper skips
        // the theme page.
        val themeChanged = PrefsHolder.instance!!.getBoolean("change_application_theme")
        if (themeChanged) {
            flipper.showNext()
            showNextOnboardingStep()
            // Cleared at once, so a later recreation that does not come from the theme button
            // starts on the theme page again.
            PrefsHolder.instance!!.saveBoolean("change_application_theme", false)
        } else {
            // A positive step keeps the theme page showing and logs it; zero or below jumps
            // straight past it.
            val step = PrefsHolder.instance!!.getInt("onboardbw")
            if (step > 0) {
                eventsHelper.logEvent("onboarding_theme")
            } else {
                flipper.showNext()
                showNextOnboardingStep()
            }
        }

        val currentLanguage = Locale.getDefault().language
        // Only Ukrainian and Russian locales read "homepage"; every other language reads
        // "homepage_en".
        val key = if (currentLanguage == "uk" || currentLanguage == "ru") {
            "homepage"
        } else {
            "homepage_en"
        }

        homeUrl = PrefsHolder.instance!!.getString(key)
        // The paywall menu entry is hidden when shouldShowPaywall() is true and shown when it is
        // false.
        if (subscriptionProvider.shouldShowPaywall()) {
            (requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.tutorial_menu_paywall).visibility = View.GONE
        } else {
            (requireActivity() as MainActivity).findViewById<RelativeLayout>(R.id.tutorial_menu_paywall).visibility = View.VISIBLE
        }
        // An empty stored value leaves the layout's own welcome text in place.
        if (homeUrl != "") {
            requireView().findViewById<TextView>(R.id.search_bar_welcome)?.text = homeUrl
        }

        // Keeps only the night-mode bits of uiMode, so the value can be compared with the
        // UI_MODE_NIGHT_* constants.
        val currentNightMode: Int =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // theme can be changed later by the item clicks, while isLightTheme and hasSetChosenTheme
        // are set only from the system mode here.
        var theme = "auto"
        var isLightTheme = false
        var hasSetChosenTheme = false

        // Below API 29, and when the night mode is undefined, "auto" is preselected and
        // hasSetChosenTheme stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    isLightTheme = true
                    theme = "light"
                    hasSetChosenTheme = true
                    requireView().findViewById<LinearLayout>(R.id.itemLightTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
                    requireView().findViewById<LinearLayout>(R.id.itemLightTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    isLightTheme = false
                    theme = "dark"
                    hasSetChosenTheme = true
                    requireView().findViewById<LinearLayout>(R.id.itemDarkTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
                    requireView().findViewById<LinearLayout>(R.id.itemDarkTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)

                }
                else -> {
                    theme = "auto"
                    requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
                    requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)
                }
            }
        } else {
            theme = "auto"
            requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
            requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)
        }
        // Each item first clears the highlight on every item, so only one item looks selected.
        requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).setOnClickListener {
            resetThemeItems()
            theme = "auto"
            requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
            requireView().findViewById<LinearLayout>(R.id.itemAutoTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)
        }

        requireView().findViewById<LinearLayout>(R.id.itemLightTheme).setOnClickListener {
            resetThemeItems()
            theme = "light"
            requireView().findViewById<LinearLayout>(R.id.itemLightTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
            requireView().findViewById<LinearLayout>(R.id.itemLightTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)

        }

        requireView().findViewById<LinearLayout>(R.id.itemDarkTheme).setOnClickListener {
            resetThemeItems()
            theme = "dark"
            requireView().findViewById<LinearLayout>(R.id.itemDarkTheme).setBackgroundResource(R.drawable.onboard_meta_mode_active)
            requireView().findViewById<LinearLayout>(R.id.itemDarkTheme).findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_active)
        }

        requireView().findViewById<Button>(R.id.setThemeNextBtn).setOnClickListener {
            // Example: the system is in light mode on API 29 and the user taps Auto, so
            // hasSetChosenTheme and isLightTheme are both true and the white theme is saved.
            when(theme) {
                "auto" -> {
                    if (hasSetChosenTheme) {
                        if (isLightTheme) {
                            setWhiteTheme(true)
                        } else {
                            setWhiteTheme(false)
                        }
                    } else {
                        // Without a system night mode, pick the theme by time of day
                        val currentHour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                        // Hours 0 to 19 give the light theme and hours 20 to 23 give dark; at
                        // 21:00 the hour is 21, so dark is saved.
                        if (currentHour < 20) {
                            setWhiteTheme(true)
                        } else {
                            setWhiteTheme(false)
                        }
                    }
                    eventsHelper.logEvent("onboarding_theme_auto")
                }
                "dark" -> {
                    setWhiteTheme(false)
                    eventsHelper.logEvent("onboarding_theme_dark")
                }
                "light" -> {
                    setWhiteTheme(true)
                    eventsHelper.logEvent("onboarding_theme_light")
                }
            }
            // Read back at the top of onActivityCreated once recreate() runs this fragment again.
            PrefsHolder.instance!!.saveBoolean("change_application_theme",true)
            (activity as MainActivity).recreate()
        }

        requireView().findViewById<Button>(R.id.installWidgetBtn).setOnClickListener {
            // Pin requests exist only on API 26 and above; older devices get the dialog below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = AppWidgetManager.getInstance(requireContext())
                val widgetProvider = ComponentName(requireContext(), SearchWidget::class.java)
                // If the launcher cannot pin, the tap does nothing and the flipper stays on this
                // page.
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val pinnedWidgetCallbackIntent = Intent(requireContext(), SearchWidget::class.java)
                    // The broadcast goes to SearchWidget after the widget is pinned.
                    // FLAG_IMMUTABLE is required when targeting API 31+.
                    val successCallback = PendingIntent.getBroadcast(requireContext(), 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    appWidgetManager.requestPinAppWidget(widgetProvider, Bundle(), successCallback)
                    // Moves on as soon as the request is sent, without waiting for the user to
                    // confirm the pin.
                    requireView().findViewById<ViewFlipper>(R.id.flipper_tutorial).showNext()
                }
            } else {
                // The close and OK listeners both get the dialog, the inflated view and a shared
                // WidgetViewCleaner; only OK also gets the flipper.
                val widgetDialogBuilder = AlertDialog.Builder(requireActivity())
                val view = LayoutInflater.from(requireActivity()).inflate(R.layout.widget_install_modal, null)
                val cleaner = WidgetViewCleaner()
                val parent: ViewFlipper = requireView().findViewById<ViewFlipper>(R.id.flipper_tutorial)
                widgetDialogBuilder.setView(view)
                widgetDialogBuilder.setCancelable(true)
                val widgetDialog = widgetDialogBuilder.show()
                // A transparent window lets the inflated layout's own background form the dialog's
                // visible shape.
                widgetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                view.findViewById<ImageView>(R.id.close).setOnClickListener(DismissClickListener(cleaner, view, widgetDialog))
                view.findViewById<Button>(R.id.okBtn).setOnClickListener(FlipperClickListener(cleaner, view, widgetDialog, parent))
            }

        }

        // Skipping just advances the flipper and stores nothing.
        requireView().findViewById<Button>(R.id.skipWidgetBtn).setOnClickListener {
            requireView().findViewById<ViewFlipper>(R.id.flipper_tutorial).showNext()
        }

        requireView().findViewById<Button>(R.id.tutorialButton1).setOnClickListener {
            requireView().findViewById<ViewFlipper>(R.id.flipper_tutorial).showNext()
            // Align the pointer lines under the third and fourth menu items once the layout is measured
            requireView().findViewById<RelativeLayout>(R.id.menu_tutotial_item).post {
                // Measured inside post, after layout, so the width is no longer zero.
                val itemWidth = requireView().findViewById<RelativeLayout>(R.id.menu_tutotial_item).width
                // Example: itemWidth 200 and a line width of 40 give 400 + (100 - 40 + 15) = 475
                // px. The full line width is subtracted, not half of it.
                val bookmarksCenter: Int = (2*itemWidth) + ((itemWidth/2 - requireView().findViewById<ImageView>(R.id.line_bookmarks).width + 15))
                val calcCenter: Int = (3*itemWidth) + ((itemWidth/2 - requireView().findViewById<ImageView>(R.id.line_calc).width + 15))
                val bookmarksLayoutParams = requireView().findViewById<ImageView>(R.id.line_bookmarks).layoutParams as ViewGroup.MarginLayoutParams
                bookmarksLayoutParams.marginStart = bookmarksCenter
                // Setting layoutParams again is what makes the new margin trigger a relayout.
                requireView().findViewById<ImageView>(R.id.line_bookmarks).layoutParams = bookmarksLayoutParams
                val calcLayoutParams = requireView().findViewById<ImageView>(R.id.line_calc).layoutParams as ViewGroup.MarginLayoutParams
                calcLayoutParams.marginStart = calcCenter
                requireView().findViewById<ImageView>(R.id.line_calc).layoutParams = calcLayoutParams
            }
        }

        requireView().findViewById<Button>(R.id.tutorialButton2).setOnClickListener {
            // Leaves the tutorial entirely; no flag marking it as finished is written here.
            findNavController().navigate(R.id.velleTorFragment, null)
        }

    }

    /**
     * eventsHelper is resolved here so that it is set before onActivityCreated uses it. The host
     * activity must implement ComponentProvider, or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result is cast to FragmentComponentImpl, which is the only type shown to expose
        // analyticsTrackerProvider.
        eventsHelper = (FragmentComponent.Injector.instance.create((requireActivity() as ComponentProvider).appDependencies)
            as FragmentComponentImpl).analyticsTrackerProvider.get()
    }

    /**
     * When "screen_install_widget" is false the flipper moves past the widget page; when it is
     * true the page stays and its view is logged.
     */
    fun showNextOnboardingStep() {
        if (!PrefsHolder.instance!!.getBoolean("screen_install_widget")) {
            val flipper: ViewFlipper = requireView().findViewById(R.id.flipper_tutorial)
            flipper.showNext()
        } else {
            eventsHelper.logEvent("onboarding_widget")
        }
    }

    /**
     * Assigned from Prefs in onActivityCreated; reading it earlier throws.
     */
    lateinit var homeUrl: String

    /**
     * Only saves the flag; applying it is left to the activity recreation that follows in the Next
     * handler.
     */
    private fun setWhiteTheme(toWhite: Boolean) {
        PrefsHolder.instance!!.saveBoolean("is_white_theme", toWhite)
    }

    /**
     * Every child of themesContainer must hold a view tagged "checkbox"; otherwise the lookup
     * yields null and setImageResource throws.
     */
    private fun resetThemeItems() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.themesContainer)
        val count = container.childCount

        // With zero children the range 0..-1 is empty and nothing is reset.
        for (e in 0..count - 1) {
            val view = requireView().findViewById<ConstraintLayout>(R.id.themesContainer).getChildAt(e)
            view.background = null
            view.findViewWithTag<ImageView>("checkbox").setImageResource(R.drawable.checkbox_no_active)
        }
    }
}
