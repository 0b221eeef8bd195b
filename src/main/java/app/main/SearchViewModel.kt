/*
 * Serves the saved search history from the database that ServiceHolder provides. recentSearches
 * builds its Room query by hand and wraps it in a SearchQuery for observation. removeSearches
 * passes this view model to RemoveSearchesAction and runs it at once.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.core.ServiceHolder
import app.data.dao.SearchDaoImpl
import app.data.dao.SearchQuery
import app.data.entity.Search

/** The browser's search history: the actions of this package run on its database. */
class SearchViewModel : ViewModel() {
    val databaseHolder = ServiceHolder.getDatabaseHolder()

    // The latest searches of one browser mode, newest first.
    fun recentSearches(browserMode: Boolean): LiveData<List<Search>> {
        val dao = databaseHolder.database.searchDao() as SearchDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM search WHERE browserMode =? ORDER BY saveTime DESC LIMIT 5", 1)
        // Room stores a Boolean column as 0 or 1, so the mode is bound as that long.
        query.bindLong(1, if (browserMode) 1L else 0L)
        @Suppress("UNCHECKED_CAST")
        return SearchQuery(dao, dao.database.queryExecutor, query).liveData as LiveData<List<Search>>
    }

    suspend fun removeSearches(ids: List<Int?>, browserMode: Boolean) {
        RemoveSearchesAction(this, ids, browserMode)()
    }
}
