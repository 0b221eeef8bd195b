/*
 * Prepares the process at start: it stores the application instance, reads the raw "ads_list"
 * resource into a shared list, observes the process lifecycle, injects dependencies into
 * MainActivity and activates AppMetrica. Each time the app comes to the foreground it sets
 * "prefs_is_in_app" to true, and each time it goes to the background it sets it to false. On going
 * to the background, a coroutine may wait for a stored delay and then close the browser if the app
 * is still in the background. It then enables the launcher alias that matches the
 * calculator-masking setting. Companion fields hold state that other classes share, such as the
 * pending URL and the open tabs.
 */
package com.garralia.secur

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.main.BrowserTabItem
import app.core.Prefs
import app.core.PrefsHolder
import app.di.context.ContextComponent
import app.di.context.ContextComponentImpl
import app.di.context.ContextComponentProvider
import app.di.context.ContextSource
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : Application(), ContextComponentProvider, LifecycleObserver {


    /**
     * Assigned in onCreate and read by onAppBackgrounded, so it must not be used before onCreate
     * has run.
     */
    private lateinit var prefs: Prefs

    /**
     * Set only when a MainActivity is created and never cleared here; auto-close calls
     * finishAffinity on it.
     */
    var currentActivity: Activity? = null

    // Launcher alias names, enabled one at a time
    private val modes = arrayOf("default", "masked")


    companion object {
        lateinit var instance: Application
         var appComponent: ContextSource? = null
         var counter = 0
         var currentTabIndex: Int = 1
        // Preference key for the auto-close wait in milliseconds; a missing key or a value of 0
        // means the browser closes with no wait.
        const val PREFS_DELAY_BLOCK: String = "prefs_delay_block"

         // Set to secretModeUrl or normalModeUrl when the mode changes; this file reads those two
         // fields but never assigns them.
         var pendingUrl: String? = null
        var secretModeUrl: String? = null
        var normalModeUrl: String? = null

        var browserTabs = arrayListOf<BrowserTabItem>()
        val adsList = arrayListOf<String>()
    }

    /**
     * Each alias gets its own enabled state. For example, mode "masked" enables
     * com.garralia.secur.masked and disables com.garralia.secur.default, so only one launcher
     * entry shows. A mode that is not in modes disables both aliases.
     */
    private fun switchLauncherAlias(mode: String) {
        val packageManager = packageManager

        modes.forEach { variant ->
            val componentName = ComponentName("com.garralia.secur", "com.garralia.secur.$variant")
            packageManager.setComponentEnabledSetting(
                componentName,
                if (variant == mode) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppForegrounded() {
        // The background coroutine checks this flag again after its delay, so returning to the app
        // cancels a pending auto-close.
        PrefsHolder.instance!!.preferences.edit().putBoolean("prefs_is_in_app", true).apply()

    }

    override fun getContextComponent(): ContextSource {
        // Reuses the cached component, then the shared ContextComponent.ContextHolder.contextComponentInstance, and only builds
        // a new one if both are null. A new component is stored in both places.
        return appComponent ?: (ContextComponent.ContextHolder.contextComponentInstance ?: ContextComponentImpl.builder()
            .application(this)
            .build()
            .also { ContextComponent.ContextHolder.contextComponentInstance = it })
            .also { appComponent = it }
    }

    override fun onCreate() {

        super.onCreate()
        instance = this
        prefs = Prefs(this)
        val inputStreamAds = resources.openRawResource(resources.getIdentifier("ads_list", "raw", packageName))
        // Lines are appended, so each line of the resource becomes one entry in adsList.
        inputStreamAds.bufferedReader().forEachLine { line -> adsList.add(line) }
        // Registering here makes the process-wide ON_RESUME and ON_STOP events call the two
        // @OnLifecycleEvent methods.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only MainActivity is injected, and the cast requires getContextComponent to
                // return a ContextComponentImpl.
                if (activity is MainActivity) {
                    Log.d("!!!", "init")
                    currentActivity = activity
                    (getContextComponent() as ContextComponentImpl).inject(activity)
                }

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        // Создание расширенной конфигурации.
        val config = YandexMetricaConfig.newConfigBuilder(applicationContext.getString(R.string.app_metrica_key)).build()
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this)

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        // Runs in a coroutine so the optional delay does not block the thread that delivers the
        // lifecycle event.
        GlobalScope.launch {
            PrefsHolder.instance!!.preferences.edit().putBoolean("prefs_is_in_app", false).apply()
            // When isAnotherActivity is true, auto-close is skipped, but the launcher alias check
            // below still runs.
            if (!prefs.preferences.getBoolean("isAnotherActivity", false)) {
                if (prefs.isAutoCloseEnabled()) {
                    val delay = PrefsHolder.instance!!.preferences.getLong(PREFS_DELAY_BLOCK, 0L)
                    if (delay > 0) {
                        kotlinx.coroutines.delay(delay)
                    }
                    // Still in background after the delay: close the browser
                    if(!PrefsHolder.instance!!.preferences.getBoolean("prefs_is_in_app", true)){
                        // Masking is checked before VelleTor; if neither is on, nothing is closed.
                        if(PrefsHolder.instance!!.isMaskingAsCalculator()) {
                            pendingUrl = secretModeUrl
                            browserTabs.clear()
                            PrefsHolder.instance!!.setChangeModeBrowser(true)
                            currentActivity?.finishAffinity()
                        }else if(PrefsHolder.instance!!.isVelleTorEnabled()){
                            PrefsHolder.instance!!.setVelleTorEnabled(false)
                            pendingUrl = normalModeUrl
                            browserTabs.clear()
                            PrefsHolder.instance!!.setChangeModeBrowser(true)
                            currentActivity?.finishAffinity()
                        }
                    }
                }
            }
            // Runs whatever happened above. If masking is on and the stored mode is "default", the
            // alias switches, the tabs are cleared and pendingUrl becomes secretModeUrl. If the
            // stored mode is already "masked", only the mode is written again.
            if(PrefsHolder.instance!!.isMaskingAsCalculator()) {
                val currentModeMasking = PrefsHolder.instance!!.preferences.getString("prefs_mode_masking", "default")
                if(currentModeMasking != "masked"){
                    switchLauncherAlias("masked")
                    pendingUrl = secretModeUrl
                    browserTabs.clear()
                    PrefsHolder.instance!!.setChangeModeBrowser(true)
                }
                PrefsHolder.instance!!.setModeMasking("masked")
            } else {
                // This is the same check in reverse: the default alias and normalModeUrl are used,
                // but only if the stored mode is not already "default".
                val currentModeMasking = PrefsHolder.instance!!.preferences.getString("prefs_mode_masking", "default")
                if(currentModeMasking != "default"){
                    switchLauncherAlias("default")
                    pendingUrl = normalModeUrl
                    browserTabs.clear()
                    PrefsHolder.instance!!.setChangeModeBrowser(true)
                }
                PrefsHolder.instance!!.setModeMasking("default")
            }
        }
    }

}
