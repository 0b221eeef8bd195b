/*
 * Inserts one Sites row on the IO dispatcher through SitesDaoImpl's insertionAdapter, inside a
 * transaction on that DAO's database.
 */
package app.main

import app.data.dao.SitesDaoImpl
import app.data.entity.Sites
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddSiteAction (private val viewModel: TopSitesViewModel, private val site : Sites) { suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
        val dao = viewModel.databaseHolder.database.sitesDao() as SitesDaoImpl
        dao.database.beginTransaction()
        try {
            dao.insertionAdapter.insert(site)
            dao.database.setTransactionSuccessful()
        } finally {
            // This runs even when insert throws, and without the success mark the transaction is
            // rolled back.
            dao.database.endTransaction()
        }
    }
} }
