/*
 * Hosts the app's navigation graph and sets up everything around it. onCreate installs the shared
 * Prefs, picks the theme, sets the bottom bar from the calculator-mask and secret-mode flags,
 * attaches menu listeners and picks a start screen among paywall, tutorial and welcome. An
 * accelerometer listener, registered in onCreate and onResume and removed in onPause, keeps a
 * decaying score of changes in acceleration magnitude and finishes the activity when the score
 * passes 25. Taps counted in dispatchTouchEvent feed TouchViewModel, whose factory comes from the
 * shared AppComponent. Network log events go out on IO coroutines, and failures are only logged.
 */
package com.garralia.secur

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.viewModels
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import app.di.ComponentProvider
import app.di.context.ContextComponentProvider
import app.di.application.ApplicationComponentImpl
import app.di.application.AppComponent
import app.viewmodel.ViewModelFactory
import app.ui.password.FeedbackOpenListener
import app.ui.password.FeedbackViewStyler
import app.netlog.NetLoggerEvent
import app.netlog.NetLoggerServiceFactory
import com.garralia.secur.ui.paywall.PaywallFragment
import com.garralia.secur.ui.paywall.PaywallFragmentFree
import com.garralia.secur.ui.velletor.VelleTorFragment
import com.garralia.secur.ui.settings.SettingsFragment
import com.garralia.secur.ui.tutorial.TutorialFragment
import app.core.AnalyticsTracker
import app.core.BillingManager
import app.core.Prefs
import app.core.PrefsHolder
import app.core.SharedHolder
import app.main.BottomMenuClickListener
import app.main.DeeplinkListener
import app.main.DeeplinkParametersListener
import app.main.ModuleMenuClickListener
import app.main.NavigationListener
import app.main.TouchViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.metrica.YandexMetrica

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Locale

import kotlin.math.sqrt

/**
 * getAppDependencies implements ComponentProvider, so any code asking this activity for
 * dependencies receives the companion's single AppComponent.
 */
class MainActivity : AppCompatActivity(R.layout.main_activity), ComponentProvider {
    /**
     * Nullable and assigned once in onCreate; onResume and onPause reach it through safe calls.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Latest acceleration magnitude in m/s², seeded with gravity in onCreate so a device at rest
     * starts with a delta near zero.
     */
    private var   acceleration = 0f
    private var   lastAcceleration = 0f
    /**
     * Running sum of magnitude changes, where each sensor event keeps 90% of the old score before
     * adding the new delta.
     */
    private var   shakeScore = 0f
    private lateinit var eventsHelper: AnalyticsTracker

    /**
     * The lazy delegate calls the factory lambda on first access, so viewModelFactory must be
     * assigned before anything reads viewModel; onCreate does this before its first read.
     */
    val viewModel: TouchViewModel by viewModels { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Starts at 4 and is replaced when the remote config's countImages LiveData emits; the launch
     * counter wraps to 0 once it reaches this value.
     */
    public var cycleLimit: Int = 4
    private lateinit var subscriptionProvider: BillingManager

    private val shakeListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val x = sensorEvent.values[0]
            val y = sensorEvent.values[1]
            val z = sensorEvent.values[2]
            lastAcceleration = acceleration
            // Magnitude is sqrt(x²+y²+z²), which is about 9.81 for a phone lying still.
            acceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
            val delta = acceleration - lastAcceleration
            // Worked case: a jump from 9.81 to 40 gives delta 30.19, so the score goes from 0 to
            // 30.19 and the activity finishes. Three readings rising by 10 each give 10, 19 and
            // then 27.1, which trips on the third. Falling readings give negative deltas that pull
            // the score back down.
            shakeScore = shakeScore * 0.9f + delta

            if (shakeScore > 25) {
                // Finishes only this activity, from whatever screen the nav host is showing.
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateSecretModeMarker(activity: MainActivity) {
            // Reads through PrefsHolder.instance!!, so it needs onCreate to have set Prefs
            // already. INVISIBLE keeps the marker's layout space, so toggling it doesn't shift its
            // neighbours.
            if (PrefsHolder.instance!!.isVelleTorEnabled) {
                activity.findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.secretModeMarker).visibility = View.INVISIBLE
            }
        }

        /**
         * Shared by every MainActivity instance; getAppDependencies builds it once and later activities
         * reuse it.
         */
        var appComponent: AppComponent? = null

        @JvmStatic
        fun sendNetLogAsync(activity: MainActivity, data: String) {
            try {
                // The scope is new on each call and is not tied to the activity lifecycle. The
                // catch only sees exceptions thrown while launching, not those thrown inside the
                // coroutine.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    SyncDeepWorker(data)
                }
            } catch (e: Exception) {
                Log.d("YYYYYY", "Ex: "+e.message.toString())
            }


        }

        @JvmStatic
        fun syncNetLogger(activity: MainActivity, type: Int, data: String) {
            // Static entry point that forwards to the instance method on the given activity.
            activity.syncNetLoggerWithServer(type, data)
        }


    }

    fun setupToolbar(toolbar: Toolbar, showToolbarName: Boolean, toolbarName: String = "") {
        // Installs the toolbar as the action bar. The bar's own title display is turned off, so
        // the name appears only through toolbar.title below. The home/up button is enabled only
        // when showToolbarName is true, and toolbarName defaults to empty.
        getDelegate().setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            if (showToolbarName) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
            }
        }
        toolbar.title = toolbarName
    }

    fun syncNetLoggerWithServer(type: Int, data: String) {
        try {
            // Each call gets its own IO scope. execute() blocks that IO thread until the request
            // finishes or fails.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                Log.d("YYYYYY", "START syncNetLoggerWithServer type: "+type.toString()+" | data: "+data)
                // The inner catch handles request and network failures inside the coroutine. The
                // outer catch only covers failures to launch it.
                try {
                    val response = NetLoggerServiceFactory.createNetLoggerService().api.postEvent(
                        NetLoggerEvent(type, data)).execute()
                    Log.d("YYYYYY", "syncNetLoggerWithServer OK: "+response.body())
                } catch (ex: Exception) {
                    Log.d("YYYYYY", "syncNetLoggerWithServer Exception: "+ex.message.toString())
                }
            }
        } catch (e: Exception) {
            Log.d("YYYYYY", "syncNetLoggerWithServer Ex: "+e.message.toString())
        }



    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Runs for every touch before child views see it. Only ACTION_DOWN counts, so a tap with
        // movement is counted once.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            viewModel.touchCount++

            Log.d("!!!!!", viewModel.touchLimit.toString() + " | " + viewModel.touchThreshold.toString() + " | " + viewModel.touchCount)

            // Past the limit, every threshold-th tap is reported to the view model
            if (viewModel.touchCount > viewModel.touchLimit) {
                // Example: with touchLimit 10 and touchThreshold 3, taps 12, 15 and 18 set
                // touchEnabled to true. Tap 10 does not, because the check needs a count strictly
                // above the limit. This code only ever sets the value to true.
                if (viewModel.touchCount % viewModel.touchThreshold == 0) {
                    viewModel.touchEnabled.value = true
                }
            }

            // Only counts below the limit are saved. With limit 10 the stored value stops at 9,
            // and later taps are never written.
            if (viewModel.touchCount < viewModel.touchLimit) {
                PrefsHolder.instance!!.preferences.edit().putInt("touchCount", viewModel.touchCount).apply()
            }

        }

        // The event always goes on to super, so counting never consumes a touch.
        return super.dispatchTouchEvent(event)
    }

    override fun getAppDependencies(): AppComponent {
        // Built on first call and kept in the companion. The application must implement
        // ContextComponentProvider, or the cast throws ClassCastException.
        if (appComponent == null) {
            appComponent = ApplicationComponentImpl.builder()
                .appProvider(
                    (application as ContextComponentProvider).getContextComponent())
                .build()
        }
        // Non-null here because the branch above assigns it when it was null.
        return appComponent!!
    }

    override
    fun onBackPressed() {
        // Closing the confirmation is all that this press does: the screen's own cancel also
        // brings back what the confirmation hid, such as the bottom navigation.
        val deleteConfirm = findViewById<ConstraintLayout>(R.id.deleteСonfirm)
        if (deleteConfirm.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.deleteСonfirm).visibility =  View.GONE
            findViewById<View>(R.id.deleteCancel).performClick()
            return
        }
        (supportFragmentManager.fragments.lastOrNull() as? NavHostFragment)?.let { navHost ->
            try {
                // The shown destination is handled, and one that is none of the listed types calls
                // super.onBackPressed once. Exceptions, including a failed WebView cast, are
                // dropped.
                navHost.childFragmentManager.primaryNavigationFragment?.let { frag ->
                    when (frag) {
                        is VelleTorFragment -> {
                            frag.onBackPressed()
                            // After the fragment's own handling, the shared WebView also steps
                            // back one page if it has history. On its first page nothing more
                            // happens, and the activity stays open.
                            if ((SharedHolder.instance as WebView).canGoBack()) {
                                (SharedHolder.instance as WebView).goBack()
                            }
                        }
                        is PaywallFragment -> {
                            frag.onBackPressed()
                        }
                        is PaywallFragmentFree -> {
                            frag.onBackPressed()
                        }
                        is TutorialFragment -> {
                            // Back from the tutorial navigates forward to velleTorFragment rather
                            // than popping the tutorial.
                            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.velleTorFragment, null)
                        }
                        else -> {
                            // Only reached for other destination types. If the last fragment is
                            // not a NavHostFragment, or it has no primary navigation fragment, the
                            // press does nothing.
                            super.onBackPressed()
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh Prefs replaces any earlier instance on every creation. All
        // PrefsHolder.instance!! reads in this class depend on this line running first.
        PrefsHolder.instance = Prefs(applicationContext)
        eventsHelper = AnalyticsTracker(application)
        val whiteTheme = PrefsHolder.instance!!.getBoolean("is_white_theme")
        // The theme has to be set before super.onCreate, which inflates the layout passed to the
        // constructor. After that point findViewById can find the layout's views.
        setTheme(if (whiteTheme) R.style.AppThemeWhite else R.style.AppThemeDark)
        super.onCreate(savedInstanceState)

        subscriptionProvider = BillingManager(this, eventsHelper, PrefsHolder.instance!!)

        if (intent.getBooleanExtra("NAVIGATE_BACK_TO_SETTINGS", false)) {
            // When the intent carries this flag, settings is opened right after the layout is
            // inflated.
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.settingsFragment, null)
        }

        if (PrefsHolder.instance!!.getBoolean("feedback_modal_to_show")) {
            val feedbackViewStyler = FeedbackViewStyler()
            val feedbackTracker = FirebaseAnalytics.getInstance(this.application.applicationContext)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.feedback_modal, null)
            val alert = AlertDialog.Builder(this)
            alert.setView(dialogView)
            // With setCancelable(false), back presses and outside taps don't close the dialog; the
            // button listeners attached below handle it.
            alert.setCancelable(false)
            val alertDialog = alert.create()
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dialog is shown first because its content views are only installed once it is
            // shown. Calling alertDialog.findViewById earlier would return null and throw at the
            // !!.
            alertDialog.show()

            // No and the close area share FeedbackButtonListener, told apart by its first
            // argument, 0 or 1.
            alertDialog.findViewById<Button>(R.id.feedBackNo)!!.setOnClickListener(FeedbackButtonListener(0, feedbackViewStyler, dialogView, alertDialog))
            alertDialog.findViewById<Button>(R.id.feedBackYes)!!.setOnClickListener(FeedbackOpenListener(feedbackViewStyler, dialogView, alertDialog, this))
            dialogView.findViewById<RelativeLayout>(R.id.closeFeedBackModal).setOnClickListener(FeedbackButtonListener(1, feedbackViewStyler, dialogView, alertDialog))
            PrefsHolder.instance!!.setBoolean("is_show_feedback_modal", true)
        }

        // Secret mode stays enabled while masked as calculator
        if (PrefsHolder.instance!!.isMaskingAsCalculator) {
            // Masked mode hides the calculator entry, shows the bottom-menu button and hides the
            // settings button.
            findViewById<ImageView>(R.id.navCalcIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavCalcIcon))
            findViewById<RelativeLayout>(R.id.navCalc).visibility = View.INVISIBLE
            PrefsHolder.instance!!.setVelleTorEnabled(true)
            findViewById<RelativeLayout>(R.id.showBottomMenu).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.showSettings).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.navCalc).visibility = View.VISIBLE
            // When not masked, the secret-mode flag decides which button is shown: bottom menu
            // when on, settings when off. The calculator icon variant changes to match.
            if (!PrefsHolder.instance!!.isVelleTorEnabled) {
                findViewById<RelativeLayout>(R.id.showBottomMenu).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.showSettings).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.navCalcIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavCalc2Icon))
            } else {
                findViewById<RelativeLayout>(R.id.showBottomMenu).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.showSettings).visibility = View.GONE
                findViewById<ImageView>(R.id.navCalcIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavCalcIcon))
            }
        }

        // Shaking the device closes the activity
        val manager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager = manager
        // onResume runs right after onCreate and registers the same listener again.
        manager.registerListener(shakeListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        shakeScore = 0f
        // Seeding both with gravity makes the first delta near zero. Seeded with 0, the first
        // reading would add about 9.81 to the score.
        acceleration = SensorManager.GRAVITY_EARTH
        lastAcceleration = SensorManager.GRAVITY_EARTH

        // Dependencies
        val component = getAppDependencies() as ApplicationComponentImpl
        eventsHelper = component.analyticsTrackerProvider.get()
        viewModelFactory = ViewModelFactory(mapOf(TouchViewModel::class.java to component.touchViewModelProvider))

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val listener = NavigationListener(this)
        navController.addOnDestinationChangedListener(listener)

        // Each module menu entry gets its own listener, holding that entry and the shared
        // NavController.
        for (i in 0 until findViewById<LinearLayout>(R.id.modulesMenuContainer).childCount) {
            val child = findViewById<LinearLayout>(R.id.modulesMenuContainer).getChildAt(i)
            child.setOnClickListener(ModuleMenuClickListener(child, navController))
        }

        // Same per-child wiring for the bottom grid, with the activity passed in as well.
        for (i in 0 until findViewById<GridLayout>(R.id.bottomMainMenu).childCount) {
            val child = findViewById<GridLayout>(R.id.bottomMainMenu).getChildAt(i)
            child.setOnClickListener(BottomMenuClickListener(this, child, navController))
        }


        // Subscribe to push topics for the network country
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The ISO code is used as it comes back, so "de" gives the topic country_de.
        val country = telephonyManager.networkCountryIso
        val fcm = FirebaseMessaging.getInstance()
        fcm.subscribeToTopic("push")
        fcm.subscribeToTopic("country_" + country)

        // LiveData only delivers once the activity is at least STARTED. So the launch counter
        // below, still in onCreate, compares against the value cycleLimit holds at that moment,
        // which is 4 on the first creation.
        viewModel.remoteConfig.countImages().observe(this, Observer<Int> { remoteValue -> cycleLimit = remoteValue })

        // Example: a device set to German reads show_onboard_en, while Ukrainian or Russian reads
        // show_onboard.
        val onboardPrefName = when (Locale.getDefault().language) {
            "uk", "ru" -> "show_onboard"
            else -> "show_onboard_en"
        }

        val onboardShown = PrefsHolder.instance!!.getInt(onboardPrefName)

        // The welcome route needs both the NO_PASSWORD extra and a positive onboarding counter;
        // any other case takes the else branch.
        if (this.intent.getBooleanExtra("NO_PASSWORD", false) && onboardShown > 0) {
            // Without a subscription the next start opens the paywall. With one, the paywall flag
            // is cleared and the tutorial flag is set for a later start.
            if (!subscriptionProvider.isSubscribed()) {
                PrefsHolder.instance!!.setPaywallOnStart(true)
            } else {
                PrefsHolder.instance!!.setPaywallOnStart(false)
                PrefsHolder.instance!!.setBoolean("show_tutorial_start", true)
            }
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_global_welcomeFragment, null)

        } else {
            PrefsHolder.instance!!.setFirstEvent(true)

            // The paywall has top priority, and this branch does not clear its flag. Russian and
            // Ukrainian locales get the free variant, and each variant logs its own event.
            if (PrefsHolder.instance!!.isPaywallOnStart) {
                if (Locale.getDefault().language == "ru" || Locale.getDefault().language == "uk") {
                    Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_global_paywallFragmentFree, null)
                    eventsHelper.logEvent("onboarding_paywall_free_show")
                } else {
                    Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_global_paywallFragment, null)
                    eventsHelper.logEvent("onboarding_paywall_show")
                }
            } else if (PrefsHolder.instance!!.getBoolean("show_tutorial_start")) {
                // The flag is cleared before navigating, so the tutorial check runs once.
                // showTutorial is cleared even when the masked check skipped the tutorial.
                PrefsHolder.instance!!.setBoolean("show_tutorial_start", false)
                if (!PrefsHolder.instance!!.isMaskingAsCalculator && PrefsHolder.instance!!.showTutorial) {
                    Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.tutorialFragment, null)
                }
                PrefsHolder.instance!!.setShowTutorial(false)
            } else if (PrefsHolder.instance!!.getBoolean("show_payw_on_secret_mode")) {
                // One-shot: the flag is cleared before the paywall opens, so it shows once per
                // setting.
                PrefsHolder.instance!!.setBoolean("show_payw_on_secret_mode", false)
                Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_global_paywallFragment, null)
                eventsHelper.logEvent("secret_mode_paywall_show")
            }
        }

        // Example with cycleLimit 4: stored values go 0→1, 1→2, 2→3, and then 3→4 reaches the
        // limit, so 0 is stored. The cycle repeats 1, 2, 3, 0.
        var launchCount = PrefsHolder.instance!!.launchNumber
        launchCount += 1
        if (launchCount >= cycleLimit) {
            PrefsHolder.instance!!.setLaunchNumber(0)
        } else {
            PrefsHolder.instance!!.setLaunchNumber(launchCount)
        }


        // A tap navigates to settingsFragment when the nav host holds a fragment other than
        // SettingsFragment. Navigation errors are dropped by the empty catch.
        findViewById<RelativeLayout>(R.id.showSettings).setOnClickListener {
            (supportFragmentManager.fragments.lastOrNull() as? NavHostFragment)?.let { navHost ->
                try {
                    navHost.childFragmentManager.fragments?.forEach { frag ->
                        if (frag !is SettingsFragment) {
                            Navigation.findNavController(this, R.id.nav_host_fragment)
                                .navigate(R.id.settingsFragment, null)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }

        findViewById<RelativeLayout>(R.id.showBottomMenu).setOnClickListener {
            val bottomMainMenu = findViewById<GridLayout>(R.id.bottomMainMenu)
            // INVISIBLE means closed. Opening hides any open bookmarks panel, shows the overlay,
            // then slides the grid up from one grid-height below while fading it in over 200 ms.
            if (bottomMainMenu.visibility == View.INVISIBLE) {

                var bookmarksContainer = findViewById<RelativeLayout>(R.id.bookmarksContainer)
                if (bookmarksContainer.visibility == View.VISIBLE) {
                    findViewById<RelativeLayout>(R.id.bookmarksContainer).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.likePage).background = null
                }

                findViewById<RelativeLayout>(R.id.bottomMainMenuOverlay).visibility = View.VISIBLE
                bottomMainMenu.visibility = View.VISIBLE
                bottomMainMenu.alpha = 0f
                bottomMainMenu.translationY = findViewById<GridLayout>(R.id.bottomMainMenu).height.toFloat()

                // setListener(null) removes the listener a close animation may have left on the
                // view's animator. Without it, that listener's onAnimationEnd would hide the menu
                // again at the end of this open.
                findViewById<GridLayout>(R.id.bottomMainMenu)
                    .animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(200)
                    .setListener(null)
                findViewById<ImageView>(R.id.showBottomMenuIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavDownIcon))
            } else {
                // Visibility only changes to INVISIBLE when the 200 ms animation ends. A tap
                // during the animation still sees VISIBLE and starts another close.
                findViewById<GridLayout>(R.id.bottomMainMenu)
                    .animate()
                    .translationY(findViewById<GridLayout>(R.id.bottomMainMenu).height.toFloat())
                    .alpha(0.0f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            findViewById<GridLayout>(R.id.bottomMainMenu).visibility = View.INVISIBLE
                            findViewById<RelativeLayout>(R.id.bottomMainMenuOverlay).visibility = View.INVISIBLE
                        }
                    })
                findViewById<ImageView>(R.id.showBottomMenuIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavBurgerIcon))
            }
        }
        // A tap on the overlay runs the same animated close as the button's close branch.
        findViewById<RelativeLayout>(R.id.bottomMainMenuOverlay).setOnClickListener {
            findViewById<GridLayout>(R.id.bottomMainMenu)
                .animate()
                .translationY(findViewById<GridLayout>(R.id.bottomMainMenu).height.toFloat())
                .alpha(0.0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        findViewById<GridLayout>(R.id.bottomMainMenu).visibility = View.INVISIBLE
                        findViewById<RelativeLayout>(R.id.bottomMainMenuOverlay).visibility = View.INVISIBLE
                    }
                })
            findViewById<ImageView>(R.id.showBottomMenuIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavBurgerIcon))
        }

        // Only Russian and Ukrainian locales go on to the deferred deeplink requests below.
        if (Locale.getDefault().language != "ru" && Locale.getDefault().language != "uk") {
            return
        }

        // The flag is written after both requests, whether or not they failed. Because it persists
        // in preferences, the requests are made once while it stays set.
        if (!PrefsHolder.instance!!.preferences.getBoolean("receiving_deep", false)) {
            try {
                YandexMetrica.requestDeferredDeeplink(DeeplinkListener(this))
            } catch (e: java.lang.Exception) {
                Log.i("Deeplink", "3) Error: "+e.message)
                // Failures are reported with type 3 here and 6 below, matching their log text.
                syncNetLoggerWithServer(3, "Error: "+e.message)
            }

            try {
                YandexMetrica.requestDeferredDeeplinkParameters(
                    DeeplinkParametersListener(
                        this
                    )
                )
            } catch (e: java.lang.Exception) {
                Log.i("Deeplink", "6) Error: "+e.message)
                syncNetLoggerWithServer(6, "Error: "+e.message)
            }

            PrefsHolder.instance!!.preferences.edit().putBoolean("receiving_deep", true).apply()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers the shake listener that onPause removed.
        sensorManager?.let { manager ->
            manager.registerListener(shakeListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }

        // The check means the flag is only written when it is actually set.
        if (PrefsHolder.instance!!.preferences.getBoolean("isAnotherActivity", false)) {
            PrefsHolder.instance!!.setAnotherActivity(false)
        }
    }

    /**
     * Hides the menu at once, with no animation. It only acts when the grid is VISIBLE and does
     * not cancel a running animation.
     */
    public fun hideBottomMenu() {
        if (findViewById<GridLayout>(R.id.bottomMainMenu).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.bottomMainMenuOverlay).visibility = View.INVISIBLE
            findViewById<GridLayout>(R.id.bottomMainMenu).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.showBottomMenuIcon).setImageResource(resolveThemeAttr(this, R.attr.bottomNavBurgerIcon))
        }
    }

    /**
     * Returns the resource id the attribute points to in this activity's theme, with references
     * followed. Attribute 0 returns 0 straight away, and an attribute that doesn't resolve to a
     * resource leaves resourceId at 0.
     */
    public fun resolveThemeAttr(context: Activity, @AttrRes attrRes: Int): Int {
        if (attrRes == 0) return 0
        val typedValue = TypedValue()
        context.getTheme().resolveAttribute(attrRes, typedValue, true)
        return typedValue.resourceId
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so shake detection runs only
        // while the activity is in the foreground.
        sensorManager?.unregisterListener(shakeListener)
        super.onPause()
    }

}
