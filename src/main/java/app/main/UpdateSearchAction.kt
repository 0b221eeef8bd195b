package app.main

import app.data.dao.SearchDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSearchAction(
    private val viewModel: SearchViewModel,
    private val name: String,
    private val url: String,
    private val timestamp: Long,
    private val browserMode: Boolean
) { suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
        val dao = viewModel.databaseHolder.database.searchDao() as SearchDaoImpl
        // The statement is released in finally, so it returns to updateSearchStatement even when binding
        // or execution throws.
        val statement = dao.updateSearchStatement.acquire()
        dao.database.beginTransaction()
        try {
            // Positions 1 to 4 must follow updateSearchStatement's placeholder order; browserMode is
            // stored as 1 or 0.
            statement.bindString(1, name)
            statement.bindLong(2, timestamp)
            statement.bindString(3, url)
            statement.bindLong(4, if (browserMode) 1L else 0L)
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.updateSearchStatement.release(statement)
        }
    }
} }
