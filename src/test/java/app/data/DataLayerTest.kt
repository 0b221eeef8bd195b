/*
 * Robolectric tests of the data layer. Each test builds the application component from the app's
 * context component and takes the database and ImageRepository from it. Inserts, listings and
 * deletes are checked by waiting on LiveData with the await helper below. One test plants an old
 * version-2 database file before anything opens it, to exercise the migration. Another checks that
 * the fragment component's factory hands the same repository to every vault view model. Static
 * singletons are cleared after each test, so the next one opens a fresh database.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.RoomSQLiteQuery
import app.data.dao.BookmarkDaoImpl
import app.data.dao.BookmarkLiveData
import app.data.entity.Bookmark
import app.data.entity.FileEntity
import app.data.repository.ImageRepository
import app.contacts.ui.ContactViewModel
import app.dalribex.ui.FileViewModel
import app.di.FragmentComponent
import app.di.application.ApplicationComponentImpl
import app.di.context.ContextComponent
import app.dornelin.ImageViewModel
import com.garralia.secur.App
import com.garralia.secur.data.database.AppDatabase
import com.garralia.secur.data.entities.Image
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /** The app's component, built from the app's context component as MainActivity builds it. */
    private val component by lazy {
        // Lazy, so nothing is built before a test body runs; the migration test depends on writing
        // its old file first.
        ApplicationComponentImpl.builder().appProvider(app.getContextComponent()).build()
    }

    private fun database(): AppDatabase = component.databaseProvider.get()

    private fun repository(): ImageRepository = component.imageRepository

    @After
    fun forgetDatabase() {
        // The next test's app has its own files: let it build its own components and database.
        App.appComponent = null
        ContextComponent.ContextHolder.contextComponentInstance = null
        AppDatabase.instance = null
    }

    @Test
    fun imagesAddListRemove() {
        val repository = repository()
        // Id 0 leaves the key to the database, so the listed row's own id is copied into the
        // expected value.
        repository.insertImage(Image(0, "/gallery/a.jpg", "/secret/a.jpg", 90f))
        // single() also fails the test if more than one row is listed.
        val image = repository.getAllImages().await { it.size == 1 }.single()
        assertEquals(Image(image.id, "/gallery/a.jpg", "/secret/a.jpg", 90f), image)
        repository.deleteImage(image)
        // The assertion is await itself, which throws after five seconds if the list never becomes
        // empty.
        repository.getAllImages().await { it.isEmpty() }
    }

    @Test
    fun filesAddListRemove() {
        val repository = repository()
        repository.insertFile(FileEntity(0, "report", "pdf", 3L, "/docs/report.pdf", "/secret/report.pdf", false))
        val file = repository.getAllFiles().await { it.size == 1 }.single()
        assertEquals(listOf("report", "pdf", "/secret/report.pdf"), listOf(file.title, file.extension, file.secretPath))
        repository.deleteFile(file)
        repository.getAllFiles().await { it.isEmpty() }
    }

    @Test
    fun contactsAddListRemove() {
        val repository = repository()
        repository.insertContact("Ann", "+100")
        val contact = repository.getAllContacts().await { it.size == 1 }.single()
        assertEquals(listOf("Ann", "+100"), listOf(contact.displayName, contact.phone))
        repository.deleteContact(contact)
        repository.getAllContacts().await { it.isEmpty() }
    }

    private fun bookmarks(dao: BookmarkDaoImpl, browserMode: Int): LiveData<List<Bookmark>> {
        // The query BookmarksViewModel lists a browser mode with.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE browserMode=?", 1)
        // Mode 1 selects the rows saved with browserMode true, and 0 selects those saved with
        // false.
        query.bindLong(1, browserMode.toLong())
        return BookmarkLiveData(dao, dao.database.queryExecutor, query).liveData
    }

    @Test
    fun bookmarksPerModeRenameCountViewsAndRemove() {
        val dao = database().bookmarkDao() as BookmarkDaoImpl
        // Both bookmarks start with a view count of 1, one in each mode.
        dao.insertBookmark(Bookmark(0, "Site", "https://a.example/", "/icons/1.jpg", true, 1L))
        dao.insertBookmark(Bookmark(0, "Other", "https://b.example/", "/icons/2.jpg", false, 1L))
        val secret = bookmarks(dao, 1).await { it.size == 1 }.single()
        assertEquals("https://a.example/", secret.url)
        dao.updateBookmarkName(secret.id, "Renamed")
        // The rename goes by id and the increment by url; the wait below expects 1 + 1 = 2 views.
        dao.incrementBookmarkViews("https://a.example/")
        val changed = bookmarks(dao, 1).await { it.single().viewCount == 2L }.single()
        assertEquals("Renamed", changed.name)
        // The mode-0 bookmark keeps its name and its single view.
        assertEquals(listOf("Other" to 1L), bookmarks(dao, 0).await { it.isNotEmpty() }.map { it.name to it.viewCount })
        dao.deleteBookmark(changed)
        bookmarks(dao, 1).await { it.isEmpty() }
    }

    @Test
    fun versionTwoDatabaseIsMigratedWithItsRows() {
        // Written before the lazy component exists, under the file name the database is then
        // opened from.
        val file = app.getDatabasePath("calculator.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `extension` TEXT NOT NULL, `length` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL)")
            old.execSQL("INSERT INTO file VALUES (7, 'kept', 'txt', 1, '/o', '/s')")
            // Version 2 makes Room migrate the file when the repository first opens it, instead of
            // creating a new one.
            old.version = 2
        }
        val files = repository().getAllFiles().await { it.isNotEmpty() }
        assertEquals(listOf(7 to "kept"), files.map { it.id to it.title })
        // Row 7 kept its id and title above, and the file now reports version 3.
        assertEquals(3, AppDatabase.instance!!.openHelper.readableDatabase.version)
    }

    @Test
    fun fragmentComponentMakesEachVaultViewModelOnTheAppRepository() {
        // create(component) builds a fragment component on top of this test's application
        // component.
        val factory = FragmentComponent.Injector.instance.create(component).viewModelFactory
        val repository = component.imageRepository
        // assertSame checks identity: each view model receives the component's own repository
        // instance.
        assertSame(repository, factory.create(ContactViewModel::class.java).repository)
        assertSame(repository, factory.create(FileViewModel::class.java).repository)
        assertSame(repository, factory.create(ImageViewModel::class.java).repository)
    }
}

/** Observes until a value passes check; Room computes on its IO thread and posts to the main thread. */
internal fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
    // Null until the first emission, so a null value never reaches check.
    var last: T? = null
    val observer = Observer<T> { last = it }
    observeForever(observer)
    try {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            // Runs queued main-thread messages, including Room's posted results; the sleep below
            // gives Room's IO thread time for the next query.
            shadowOf(Looper.getMainLooper()).idle()
            last?.let { if (check(it)) return it }
            Thread.sleep(10)
        }
        // Shows the last value seen, so a failure tells how far the data got.
        throw AssertionError("no matching value, last: $last")
    } finally {
        // Removed on every path, so the LiveData goes inactive and the next await starts clean.
        removeObserver(observer)
    }
}
