/*
 * Each test class's @Before calls this before AppStart starts any activity. SecretContactsTest
 * relies on AppDatabase.instance being set here to clear its contact table.
 */
package com.garralia.secur

import app.core.ServiceHolder
import app.di.context.ContextComponent
import com.garralia.secur.data.database.AppDatabase

object FreshApp {
    /**
     * The app keeps its components in statics, which outlive a Robolectric test: forget them so
     * that this test's app builds its own. The database stays one for the whole app, as in a
     * process: the one the static service holder opened.
     */
    fun forgetEarlierApps() {
        App.appComponent = null
        ContextComponent.ContextHolder.contextComponentInstance = null
        MainActivity.appComponent = null
        AppDatabase.instance = ServiceHolder.getDatabaseHolder().database
    }
}
