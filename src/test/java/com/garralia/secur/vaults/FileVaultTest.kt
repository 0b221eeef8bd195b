/*
 * Drives the file vault screen under Robolectric. Vaults starts MainActivity and opens
 * DalriBexFragment through the module menu. Tests either put files into shared storage and answer
 * the file picker, or insert rows directly through stored. Vaults.idle waits for FileViewModel's
 * import work to finish. The checks then read the repository rows, the moved bytes and the
 * RecyclerView rows. Vaults.forget runs after every test.
 */
package com.garralia.secur.vaults

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dalribex.ui.FileAdapter
import app.dalribex.ui.FileViewModel
import app.data.entity.FileEntity
import com.garralia.secur.AppStart
import com.garralia.secur.vaults.Vaults.waitFor
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.ui.dalribex.DalriBexFragment
import com.garralia.secur.vaults.Vaults.await
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The file vault, opened from the module menu of the app started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class FileVaultTest {
    private lateinit var main: MainActivity
    private lateinit var vault: DalriBexFragment
    /**
     * Imported files land here, under the app's external files directory.
     */
    private val secretDir get() = File(main.getExternalFilesDir(null), ".temp/files")
    private val list get() = vault.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Before
    fun openVault() {
        // Storage permissions are granted before the activity starts, so the import can read
        // shared files.
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        main = Vaults.startMain()
        vault = Vaults.open(main, R.id.modulesMenuDocuments, R.id.dalriBexFragment) as DalriBexFragment
    }

    @After
    fun forget() = Vaults.forget()

    private fun visible(id: Int) = vault.requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Files already in the vault, as an import leaves them. */
    private fun stored(vararg names: String): List<File> = names.map { name ->
        val file = File(secretDir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        // The title, extension, length, original path and secret path read back in the import test
        // are filled here directly; 10 matches the bytes just written.
        Vaults.repository(main).insertFile(FileEntity(0, name, name.substringAfterLast('.'), 10, "/sdcard/$name", file.path, false))
        file
    }

    @Test
    fun opensEmpty() {
        // The placeholder appears only once the empty list has loaded.
        waitFor { visible(R.id.img_placeholder) }
        assertTrue(visible(R.id.txt_no_files))
        assertEquals("Files", vault.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun importsDocumentsAndListsThemWithSizes() {
        val notes = Vaults.shared("Documents/notes.txt", ByteArray(500))
        val report = Vaults.shared("Download/report.pdf", ByteArray(1536))
        val movie = Vaults.shared("Movies/movie.mp4", ByteArray(3_250_000))
        vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        // The picker is a chooser whose EXTRA_INTENT wraps a GET_CONTENT request for any type,
        // with a list of preferred MIME types.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("Choose files", picker.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val get = picker.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, get.action)
        assertEquals("*/*", get.type)
        assertTrue("text/*" in get.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!)
        assertTrue(Vaults.anotherActivity())

        // as several pickers do, the first item comes in data too: each file is moved once
        val data = Intent().apply {
            // Three URI forms are used: a plain file URI, a downloads document id with a "raw:"
            // path, and an external-storage id relative to "primary:". Each must resolve to its
            // shared file.
            clipData = ClipData.newRawUri("", Uri.fromFile(notes))
            clipData!!.addItem(ClipData.Item(DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + report.path)))
            clipData!!.addItem(ClipData.Item(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Movies/movie.mp4")))
            // The data duplicates the first clip item; the checks below expect exactly three
            // files, so it is not imported twice.
            setData(Uri.fromFile(notes))
        }
        Vaults.answer(main, picker, data)
        Vaults.idle(ViewModelProvider(vault).get(FileViewModel::class.java))
        // No entry may have been logged under the "Error" tag during the import.
        assertEquals(listOf<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("Error"))

        // Sorting by length fixes the order, whatever order the rows were inserted in.
        val files = Vaults.repository(main).getAllFiles().await { true }.sortedBy { it.length }
        assertEquals(listOf("notes.txt", "report.pdf", "movie.mp4"), files.map { it.title })
        assertEquals(listOf("txt", "pdf", "mp4"), files.map { it.extension })
        assertEquals(listOf(500L, 1536L, 3_250_000L), files.map { it.length })
        assertEquals(listOf(notes.path, report.path, movie.path), files.map { it.originalPath })
        assertEquals(files.map { File(secretDir, it.title).path }, files.map { it.secretPath })
        assertArrayEquals(ByteArray(1536), File(secretDir, "report.pdf").readBytes())
        // Importing moves the files, so none of the originals remain.
        assertFalse(notes.exists() || report.exists() || movie.exists())

        waitFor { list.adapter!!.itemCount == 3 }
        val shown = (0 until 3).map { Vaults.row(list, it) }.associate { text(it, R.id.txt_title) to text(it, R.id.txt_length) }
        // Sizes use 1024-based units: 1536 / 1024 = 1.5 KB, and 3,250,000 / 1,048,576 ≈ 3.1 MB.
        // 500 stays in bytes.
        assertEquals(mapOf("notes.txt" to "500 B", "report.pdf" to "1.5 KB", "movie.mp4" to "3.1 MB"), shown)
        assertFalse(visible(R.id.img_placeholder))
    }

    @Test
    fun twoFilesOfOneNameAreBothKept() {
        // Two different files share one name; both must survive with their own bytes, so neither
        // overwrote the other.
        val first = Vaults.shared("Documents/report.pdf", ByteArray(3) { 1 })
        val second = Vaults.shared("Download/report.pdf", ByteArray(5) { 2 })
        vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        Vaults.answer(main, picker, Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(first))
            clipData!!.addItem(ClipData.Item(Uri.fromFile(second)))
        })
        Vaults.idle(ViewModelProvider(vault).get(FileViewModel::class.java))
        val files = Vaults.repository(main).getAllFiles().await { true }
        assertEquals(listOf("report.pdf", "report.pdf"), files.map { it.title })
        // The rows are compared as a set, since their order is not fixed.
        assertEquals(setOf(listOf<Byte>(1, 1, 1), listOf<Byte>(2, 2, 2, 2, 2)), files.map { File(it.secretPath).readBytes().toList() }.toSet())
    }

    @Test
    fun aPickedFileThatIsGoneIsNotListed() {
        vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        // The picked URI points at a file that was never created.
        Vaults.answer(main, picker, Intent().setData(Uri.fromFile(File(Environment.getExternalStorageDirectory(), "Download/gone.pdf"))))
        Vaults.idle(ViewModelProvider(vault).get(FileViewModel::class.java))
        assertEquals(0, Vaults.repository(main).getAllFiles().await { true }.size)
    }

    @Test
    fun tapOpensTheFileInAnotherAppOrSaysNoneCan() {
        val file = stored("report.pdf").single()
        // The shadow MIME map starts with no mappings, so pdf is registered to give the view
        // intent a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        waitFor { list.adapter!!.itemCount == 1 }
        Vaults.row(list, 0).performClick()

        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file is shared through a content URI under the app's FileProvider authority, not as
        // a raw path.
        assertEquals(Uri.parse("content://com.garralia.secur.FileProvider/files/report.pdf"), view.data)
        assertEquals("application/pdf", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(Vaults.anotherActivity())
        // Opening the file leaves it in the vault.
        assertTrue(file.exists())

        // Robolectric now fails any startActivity that nothing can resolve, so the second tap
        // takes the no-app path.
        shadowOf(AppStart.app).checkActivities(true)
        Vaults.row(list, 0).performClick()
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selectsAllAndDeletesThroughTheConfirmOverlay() {
        val files = stored("a.txt", "b.txt")
        waitFor { list.adapter!!.itemCount == 2 }
        val adapter = list.adapter as FileAdapter

        // A long press starts selection mode, which shows the delete action in the options menu.
        Vaults.row(list, 0).performLongClick()
        assertTrue(vault.optionsMenu!!.findItem(R.id.action_delete_file).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_select_all)
        assertEquals(2, adapter.selectedFiles.size)
        shadowOf(main).clickMenuItem(R.id.action_delete_file)
        assertEquals("Delete 2 file(s)?", main.findViewById<TextView>(R.id.deleteFilesCount).text.toString())

        main.findViewById<View>(R.id.deleteCancel).performClick()
        // Cancelling hides the confirm overlay and leaves both the files and their rows in place.
        assertEquals(View.GONE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        assertTrue(files.all { it.exists() })
        assertEquals(2, Vaults.repository(main).getAllFiles().await { true }.size)

        shadowOf(main).clickMenuItem(R.id.action_delete_file)
        main.findViewById<View>(R.id.deleteOk).performClick()
        // Confirming removes both rows, then both files; the list then falls back to the
        // placeholder.
        Vaults.repository(main).getAllFiles().await { it.isEmpty() }
        waitFor { files.none { it.exists() } && visible(R.id.img_placeholder) }
    }
}
