/*
 * Lists the most visited sites of one browser mode and records visits through the sites DAO of the
 * ServiceHolder database. topSites sorts by view count and breaks ties by the latest save time.
 * recordVisit first tries the prepared update and calls AddSiteAction only when no row matched.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.core.ServiceHolder
import app.data.dao.SitesDaoImpl
import app.data.dao.SitesQuery
import app.data.entity.Sites
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The browser's visited sites, counted per domain and browser mode. */
class TopSitesViewModel : ViewModel() {
    val databaseHolder = ServiceHolder.getDatabaseHolder()

    // The most visited sites of one browser mode, at most limit of them.
    fun topSites(browserMode: Boolean, limit: Int): LiveData<List<Sites>> {
        val dao = databaseHolder.database.sitesDao() as SitesDaoImpl
        // Two arguments are bound, the mode and then the limit; with limit 8, at most eight rows
        // come back, the most viewed first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sites WHERE browserMode =? ORDER BY viewCount DESC, saveTime DESC LIMIT ?", 2)
        query.bindLong(1, if (browserMode) 1L else 0L)
        query.bindLong(2, limit.toLong())
        @Suppress("UNCHECKED_CAST")
        return SitesQuery(dao, dao.database.queryExecutor, query).liveData as LiveData<List<Sites>>
    }

    // A domain already kept for this mode gets its icon and time renewed and one more view;
    // a new one is added. One transaction, so two visits at once cannot both add it.
    suspend fun recordVisit(site: Sites) {
        // The statement and the transaction block the thread, so they run on the IO dispatcher and
        // not on the caller's thread.
        withContext(Dispatchers.IO) {
            val dao = databaseHolder.database.sitesDao() as SitesDaoImpl
            val statement = dao.updateSiteStatement.acquire()
            dao.database.beginTransaction()
            try {
                // The four bindings must follow the placeholder order of updateSiteStatement's
                // SQL: icon, save time, domain, then mode.
                statement.bindString(1, site.icon)
                statement.bindLong(2, site.saveTime)
                statement.bindString(3, site.domainName)
                statement.bindLong(4, if (site.browserMode) 1L else 0L)
                // executeUpdateDelete returns the number of changed rows, and zero means this
                // domain has no row in this mode yet.
                if (statement.executeUpdateDelete() == 0) {
                    AddSiteAction(this@TopSitesViewModel, site)()
                }
                dao.database.setTransactionSuccessful()
            } finally {
                // endTransaction without setTransactionSuccessful rolls the update back, and the
                // acquired statement is released for reuse on every path.
                dao.database.endTransaction()
                dao.updateSiteStatement.release(statement)
            }
        }
    }
}
