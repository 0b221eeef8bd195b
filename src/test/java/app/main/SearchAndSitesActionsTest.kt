/*
 * Robolectric tests that run the search and site actions directly on a view model and read the
 * results back through recentSearches and topSites with await. Every test starts from empty
 * tables. The expected orders come from the queries: searches newest first by saveTime, and sites
 * by view count and then save time.
 */
package app.main

import app.data.await
import app.data.entity.Search
import app.data.entity.Sites
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The browser's history rules, run by the app's actions on the database its view models are given. */
@RunWith(RobolectricTestRunner::class)
class SearchAndSitesActionsTest {
    private val searches = SearchViewModel()
    private val sites = TopSitesViewModel()

    @Before
    fun emptyTables() {
        // clearAllTables empties every table of that database, not only the search table.
        searches.databaseHolder.database.clearAllTables()
    }

    /**
     * Waits for exactly count rows of the mode and returns their names newest first.
     */
    private fun names(secure: Boolean, count: Int) = searches.recentSearches(secure).await { it.size == count }.map { it.name }

    @Test
    fun removeSearchesKeepsOnlyTheShownIdsOfThatMode() = runBlocking {
        for ((i, name) in listOf("a", "b", "c").withIndex()) {
            // Save times 1, 2 and 3 make c the newest; the other mode's entry has time 9 but never
            // shows in this list.
            AddSearchAction(searches, Search(0, name, "https://$name.example/", i + 1L, false))()
        }
        AddSearchAction(searches, Search(0, "secret", "https://s.example/", 9L, true))()
        // The ids of c and a are passed; the action deletes the mode's rows whose ids are missing
        // from the list, so b goes and the other mode's row stays.
        val shown = searches.recentSearches(false).await { it.size == 3 }.filter { it.name != "b" }.map { it.id }
        RemoveSearchesAction(searches, shown, false)()
        assertEquals(listOf("c", "a"), names(false, 2))
        assertEquals(listOf("secret"), names(true, 1))
    }

    @Test
    fun updateSearchRenamesTheUrlInItsModeOnly() = runBlocking {
        AddSearchAction(searches, Search(0, "old", "https://a.example/", 1L, false))()
        AddSearchAction(searches, Search(0, "old", "https://a.example/", 1L, true))()
        // Matching by url within mode false renames only that row and sets its time to 5; the
        // mode-true copy stays "old".
        UpdateSearchAction(searches, "new", "https://a.example/", 5L, false)()
        val updated = searches.recentSearches(false).await { it.singleOrNull()?.name == "new" }.single()
        assertEquals(5L, updated.saveTime)
        assertEquals(listOf("old"), names(true, 1))
    }

    @Test
    fun removeSitesDropsTheModesSitesSavedUpToTheTime() = runBlocking {
        AddSiteAction(sites, Sites(0, "a.example", "https://a.example/", "", 100L, false, 1L))()
        AddSiteAction(sites, Sites(0, "b.example", "https://b.example/", "", 200L, false, 1L))()
        AddSiteAction(sites, Sites(0, "c.example", "https://c.example/", "", 100L, true, 1L))()
        // Time 150 lies between a's 100 and b's 200, so a goes and b stays; c, saved at 100 but in
        // the other mode, also stays.
        RemoveSitesAction(sites, 150L, false)()
        assertEquals(listOf("b.example"), sites.topSites(false, 10).await { it.size == 1 }.map { it.domainName })
        assertEquals(listOf("c.example"), sites.topSites(true, 10).await { it.size == 1 }.map { it.domainName })
    }
}
