package com.garralia.secur

import app.di.context.ContextComponent
import com.garralia.secur.data.database.AppDatabase

object FreshApp {
    /**
     * The app keeps its components and database in statics, which outlive a Robolectric test:
     * forget them so that this test's app opens its own database in its own files.
     */
    fun forgetEarlierApps() {
        App.appComponent = null
        ContextComponent.ContextHolder.contextComponentInstance = null
        MainActivity.appComponent = null
        AppDatabase.instance = null
    }
}
