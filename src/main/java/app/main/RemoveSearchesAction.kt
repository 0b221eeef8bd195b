/*
 * Builds a DELETE with one placeholder per kept id plus one for browserMode, binds them, and runs
 * it in a transaction on the IO dispatcher.
 */
package app.main

import app.data.dao.SearchDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveSearchesAction (private val viewModel: SearchViewModel, private val ids : List<Int?>, private val browserMode: Boolean) { suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
        val dao = viewModel.databaseHolder.database.searchDao() as SearchDaoImpl
        // Deletes every search of this browser mode whose id is not in the list
        val builder = StringBuilder("DELETE FROM search WHERE id NOT IN(")
        val size = ids.size
        // For example, ids [3, 7] produce "?,?", which gives NOT IN(?,?) AND browserMode =?.
        for (index in 0 until size) {
            builder.append("?")
            if (index < size - 1) {
                builder.append(",")
            }
        }
        builder.append(") AND browserMode =")
        builder.append("?")
        val statement = dao.database.compileStatement(builder.toString())
        var argIndex = 1
        for (id in ids) {
            // A null id is bound as SQL NULL, and any NULL in a NOT IN list keeps the condition
            // from ever being true, so nothing is deleted.
            if (id == null) {
                statement.bindNull(argIndex)
            } else {
                statement.bindLong(argIndex, id.toLong())
            }
            argIndex++
        }
        // browserMode takes position size + 1, so with ids [3, 7] it binds to position 3.
        statement.bindLong(size + 1, if (browserMode) 1L else 0L)
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            statement.close()
        }
    }
} }
