/*
 * Inserts one Search row on the IO dispatcher by reaching into SearchDaoImpl for its database and
 * insertionAdapter, and wraps the insert in a transaction.
 */
package app.main

import app.data.dao.SearchDaoImpl
import app.data.entity.Search
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddSearchAction (private val viewModel: SearchViewModel, private val search : Search) { suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
        val dao = viewModel.databaseHolder.database.searchDao() as SearchDaoImpl
        dao.database.beginTransaction()
        try {
            dao.insertionAdapter.insert(search)
            // This line runs only if insert returns normally; otherwise endTransaction rolls the
            // insert back.
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
} }
