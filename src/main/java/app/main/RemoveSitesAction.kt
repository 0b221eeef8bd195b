/*
 * Deletes a site row on the IO dispatcher by borrowing SitesDaoImpl's shared deleteSiteStatement,
 * binding siteId and the pinned flag, and running it inside a transaction.
 */
package app.main

import app.data.dao.SitesDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveSitesAction (private val viewModel: TopSitesViewModel, private val siteId : Long, private val pinned: Boolean) { suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
        val dao = viewModel.databaseHolder.database.sitesDao() as SitesDaoImpl
        val statement = dao.deleteSiteStatement.acquire()
        dao.database.beginTransaction()
        try {
            // Position 1 takes siteId and position 2 takes pinned as 1 or 0, matching
            // deleteSiteStatement's placeholders.
            statement.bindLong(1, siteId)
            statement.bindLong(2, if (pinned) 1L else 0L)
            statement.executeUpdateDelete()
            // This marks the delete for commit; if executeUpdateDelete throws, this line is
            // skipped and endTransaction rolls back.
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.deleteSiteStatement.release(statement)
        }
    }
} }
