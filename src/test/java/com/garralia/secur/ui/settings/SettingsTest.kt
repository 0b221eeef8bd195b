package com.garralia.secur.ui.settings

import android.view.View
import android.widget.Spinner
import android.widget.Switch
import com.garralia.secur.AppStart.destination
import com.garralia.secur.AppStart.prefs
import com.garralia.secur.AppStart.toMain
import com.garralia.secur.AppStart.waitFor
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun toSettings(): MainActivity {
        prefs.edit().putInt("paywall", 0).apply()
        val main = toMain()
        main.findViewById<View>(R.id.showSettings).performClick()
        waitFor { main.findViewById<View>(R.id.adblocker_switch) != null }
        return main
    }

    @Test
    fun adBlockRowStoresTheSwitch() {
        val main = toSettings()
        main.findViewById<View>(R.id.adblocker_switch).performClick()
        assertTrue(main.findViewById<Switch>(R.id.adblocker_switch_element).isChecked)
        assertTrue(prefs.getBoolean("prefs_ad_blocker_status", false))
    }
}
