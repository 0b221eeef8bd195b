/*
 * Helpers shared by the vault tests, built on Robolectric's main looper, which the test runs by
 * hand. waitFor runs that looper in small steps until a condition holds. shown, await, idle and
 * row are built on it, to wait for a navigation destination, a LiveData value, a view model's
 * coroutines and a list row. startMain and open bring the app to a vault, and forget resets the
 * statics that tests sharing one JVM would carry over. shared, jpeg and answer build the inputs
 * that a picker or camera would give.
 */
package com.garralia.secur.vaults

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.ImageRepository
import app.di.ComponentProvider
import app.di.context.ContextComponent
import com.garralia.secur.App
import com.garralia.secur.AppStart
import com.garralia.secur.data.database.AppDatabase
import com.squareup.picasso.Picasso
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.Job
import java.io.File
import java.time.Duration

/** What the vault tests share: the app's start, a vault opened from the module menu, picker answers. */
object Vaults {
    /** Runs the main looper, giving worker threads real time (the first query of a test opens the database), until [done]. */
    fun waitFor(done: () -> Boolean) {
        // After twenty seconds of real time, check throws "timed out" instead of letting the test
        // hang.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Each round sleeps 5 ms of real time so that worker threads can run, then advances
            // the looper's clock by 50 ms and runs whatever fell due. Main-thread timers therefore
            // run about ten times faster than the wall clock.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Launcher → splash → calculator → the stored password → the main screen, remote config without paywall. */
    fun startMain(): MainActivity {
        // Written before toMain, so the value is already in the preferences when the app reads it
        // on its way to the main screen.
        AppStart.prefs.edit().putInt("paywall", 0).apply()
        return AppStart.toMain()
    }

    /** The next test is a new process: forget the database and the components the app keeps in statics. */
    fun forget() {
        // Each static is set to null, so the next access builds it again on the new test's
        // application.
        AppDatabase.instance = null
        MainActivity.appComponent = null
        App.appComponent = null
        ContextComponent.ContextHolder.contextComponentInstance = null
        // Picasso keeps one instance, built on this test's context
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots, which lie in this test's own folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Waits until [viewModel] has no import or removal running. */
    fun idle(viewModel: ViewModel) = waitFor { viewModel.viewModelScope.coroutineContext[Job]!!.children.none() }

    /** Taps the module menu item and returns the fragment of [destination] once it shows. */
    fun open(main: MainActivity, menuItem: Int, destination: Int): Fragment {
        // Tapping the menu view triggers the navigation; shown then waits for it to finish.
        main.findViewById<View>(menuItem).performClick()
        return shown(main, destination)
    }

    /**
     * Returns the nav host's primary fragment once the controller is on destination and that
     * fragment is resumed. The class check keeps a fragment that is still being replaced from
     * being returned.
     */
    fun shown(main: MainActivity, destination: Int): Fragment {
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        waitFor {
            val shown = navHost.childFragmentManager.primaryNavigationFragment
            nav.currentDestination?.id == destination && shown != null && shown.isResumed &&
                (nav.currentDestination as FragmentNavigator.Destination).className == shown.javaClass.name
        }
        return navHost.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The activity is cast to ComponentProvider, and the repository is taken from its
     * appDependencies.
     */
    fun repository(main: MainActivity): ImageRepository = (main as ComponentProvider).appDependencies.imageRepository

    /** Observes until a value passes [check]; Room computes on its own thread and posts to the main thread. */
    fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
        // last holds the newest value; a value that fails check stays there until the next one
        // replaces it.
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        try {
            // last?.let(check) is null until a value arrives, so the comparison with true also
            // waits for the first value.
            waitFor { last?.let(check) == true }
            return last!!
        } finally {
            // The observer is removed even when waitFor times out, so it does not outlive the
            // call.
            removeObserver(observer)
        }
    }

    /** A file on shared storage, where a picker finds it. */
    fun shared(path: String, bytes: ByteArray): File =
        File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /** Answers the activity the screen started for a result. */
    fun answer(main: Activity, started: Intent, data: Intent?) {
        // Robolectric finds the request code by matching started against what this activity
        // started for a result, then delivers RESULT_OK with data.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, data)
    }

    /** A JPEG holding only an EXIF Orientation tag. */
    fun jpeg(orientation: Int): ByteArray {
        // orientation.toByte() keeps only the low 8 bits of orientation.
        val tiff = byteArrayOf(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, orientation.toByte(), 0, 0, 0, 0, 0, 0)
        val app1 = "Exif".toByteArray() + byteArrayOf(0, 0) + tiff
        // The length counts app1 plus its own two bytes and is written high byte first: 26 TIFF
        // bytes plus 6 gives 32, so the length is 34, written as 0 and 34.
        val length = app1.size + 2
        return byteArrayOf(-1, -40, -1, -31, (length shr 8).toByte(), length.toByte()) + app1 + byteArrayOf(-1, -39)
    }

    /**
     * Gives false when the app never wrote the flag.
     */
    fun anotherActivity(): Boolean = AppStart.prefs.getBoolean("isAnotherActivity", false)

    /**
     * Waits until the RecyclerView has laid out a holder for position, which also means the
     * adapter has that many items, then returns its item view.
     */
    fun row(list: RecyclerView, position: Int): View {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
