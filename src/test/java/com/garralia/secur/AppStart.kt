/*
 * Test helper that drives the app from the manifest's launcher entry through splash, calculator
 * and password to the main screen. Each next activity is built from the intent its predecessor
 * started. waitFor and the looper idling let timers, LiveData posts and worker threads make
 * progress. The to* entries differ only in what they write to preferences before the launch.
 * onScreen and screenshot idle the looper first, so measurements and drawings reflect a finished
 * layout.
 */
package com.garralia.secur

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.time.Duration

/** Starts the app as Android would: the launcher entry of the manifest, the real App, the splash timer. */
object AppStart {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    /**
     * Tests write their settings here before the launch; mode 0 is MODE_PRIVATE.
     */
    val prefs: SharedPreferences get() = app.getSharedPreferences("com.garralia.secur_preference", 0)

    /** Runs the main looper (and gives worker threads real time) until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // At most 400 rounds of a 5 ms sleep plus 50 ms of looper time, about 2 s real and 20 s
        // simulated, before it fails.
        repeat(400) {
            if (done()) return
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        error("timed out")
    }

    /** Creates each content provider that the manifest declares, as Android does when the process starts. */
    fun createProviders() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // An authority attribute may list several authorities separated by semicolons, and the
            // first one is enough to create the provider.
            ShadowContentResolver.getProvider(Uri.parse("content://" + it.authority.substringBefore(';')))
        }
    }

    /** Resolves the MAIN/LAUNCHER entry of the manifest and builds the activity it targets. */
    fun launcher(): Activity {
        createProviders()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if the manifest has no launcher activity or has more than one.
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val target = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        return Robolectric.buildActivity(target, intent).setup().get()
    }

    /** Builds the activity that [from] started last, once [from] is finishing. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        waitFor { from.isFinishing }
        // nextStartedActivity removes the intent it returns, so successive calls read the starts
        // in order.
        val intent = shadowOf(app).nextStartedActivity
        // Fails with the started component's name if the app went to another screen.
        require(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launcher → splash → calculator. */
    fun toCalculator(): CalculatorActivity = next(launcher(), CalculatorActivity::class.java)

    /** Launcher → splash → calculator → password 1234 → main screen; remote config stays as [prefs] hold it. */
    fun toMain(): MainActivity {
        prefs.edit().putLong("count_start_app", 1).apply()
        return withPassword()
    }

    /** The first start: the splash stores remote config's in-app defaults; the paywall they bring is closed. */
    fun toBrowserOnFirstStart(): MainActivity = withPassword().also { main ->
        main.findViewById<View>(R.id.close_paywall).performClick()
        // Closing the paywall navigates to velleTorFragment, which this wait confirms.
        waitFor { destination(main) == R.id.velleTorFragment }
    }

    /** Launcher → splash → calculator → password 1234 → main screen, whatever config the start stores. */
    fun withPassword(): MainActivity {
        // isFirstLaunch holds the code that the keys 1 2 3 4 and = then enter on the calculator.
        prefs.edit().putString("isFirstLaunch", "1234").apply()
        val calc = toCalculator()
        keys(calc, "1", "2", "3", "4", "equal")
        return next(calc, MainActivity::class.java)
    }

    fun destination(main: Activity): Int =
        androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id

    /** Presses the calculator keys with these tags. */
    fun keys(calc: CalculatorActivity, vararg tags: String) {
        // Keys are looked up by tag inside grid_keyboard; a missing tag gives null, and the click
        // then throws.
        for (tag in tags) calc.findViewById<View>(R.id.grid_keyboard).findViewWithTag<View>(tag).performClick()
    }

    /** The part of [view] that shows on the screen once the window is laid out again (empty if none). */
    fun onScreen(view: View): Rect {
        // 100 ms of looper time lets a pending layout pass run before the rectangle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return Rect().also { view.getGlobalVisibleRect(it) }
    }

    /** Draws [activity]'s window into target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String) = screenshot(activity.window.decorView, name)

    /** Draws a window's decor [view] (an activity's or a dialog's) into target/screens/[name].png, and returns the drawing. */
    fun screenshot(view: View, name: String): Bitmap {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A view with zero size still gets a 1×1 bitmap, since createBitmap rejects a size of
        // zero.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // PNG is lossless, so the quality value is ignored; the path is relative to the test's
        // working directory.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }
}
