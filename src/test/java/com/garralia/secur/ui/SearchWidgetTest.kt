/*
 * Adds the home-screen search widget through Robolectric's AppWidgetManager shadow and follows its
 * tap. The widget's search bar starts CalculatorActivity with clickActionSearchWidget set. The
 * calculator, built from that same intent, passes the request on: the next activity it starts
 * carries fromSearchWidget.
 */
package com.garralia.secur.ui

import android.appwidget.AppWidgetManager
import android.view.View
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.R
import com.garralia.secur.SearchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchWidgetTest {
    @Test
    fun widgetDrawsTheSearchBarAndItsTapOpensTheAppsSearch() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget binds a SearchWidget instance with the search_widget layout; getViewFor
        // then returns its views, so the tap below hits the real search bar.
        val id = manager.createWidget(SearchWidget::class.java, R.layout.search_widget)

        manager.getViewFor(id).findViewById<View>(R.id.widget_search).performClick()
        val tap = shadowOf(app).nextStartedActivity
        // The tap's intent is read from the application's queue of started activities.
        assertEquals(CalculatorActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("clickActionSearchWidget", false))

        val calculator = Robolectric.buildActivity(CalculatorActivity::class.java, tap).setup().get()
        assertTrue(shadowOf(calculator).nextStartedActivity.getBooleanExtra("fromSearchWidget", false))
    }
}
