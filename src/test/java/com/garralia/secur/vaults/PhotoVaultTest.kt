/*
 * Robolectric tests that use the photo vault as a user would, from the launcher to the Photos
 * module. Each test then checks that three things agree: the rows in the image repository, the
 * files under the app's external .temp/images folder, and the list on screen. Before each test the
 * storage and camera permissions are granted, app statics are cleared and the vault fragment is
 * opened; after the test the statics are cleared again. No picker or camera runs: add finds the
 * intent the screen started for a result, and the test answers it with the data such an app would
 * return. Recreating the activity replaces both main and vault, so rebuild reads them again, and
 * every view lookup goes through them anew.
 */
package com.garralia.secur.vaults

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dornelin.ImageViewModel
import app.dornelin.PhotoGalleryAdapter
import com.garralia.secur.AppStart
import com.garralia.secur.vaults.Vaults.waitFor
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.data.entities.Image
import com.garralia.secur.ui.dornelin.DorneLinFragment
import com.garralia.secur.ui.dornelin.ImageViewerFragment
import com.garralia.secur.vaults.Vaults.await
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The photo vault, opened from the module menu of the app started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PhotoVaultTest {
    /**
     * Replaced by rebuild after each recreate, so tests read this field again instead of keeping
     * their own reference.
     */
    private lateinit var main: MainActivity
    /**
     * Reassigned after a rebuild or after returning from the viewer, because the fragment on show
     * is then a new instance.
     */
    private lateinit var vault: DorneLinFragment
    /**
     * This is a getter because main is only set in openVault. Imported and camera photos must end
     * up in this folder, and the tests compare repository paths against it.
     */
    private val secretDir get() = File(main.getExternalFilesDir(null), ".temp/images")
    /**
     * Looked up on every use, since the view it comes from belongs to whichever vault is current.
     */
    private val list get() = vault.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Before
    fun openVault() {
        // Granted before the app starts, so the add button opens its dialog instead of asking.
        // withoutPermissionsAsksForThemInsteadOfOpening denies some of them again.
        shadowOf(AppStart.app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        // Cleared before the start as well, so nothing built on an earlier test's context is
        // reused by this start.
        Vaults.forget()
        main = Vaults.startMain()
        // Taps the Photos item of the module menu and waits until the dornelin destination is
        // resumed.
        vault = Vaults.open(main, R.id.modulesMenuPhotos, R.id.dorneLinFragment) as DorneLinFragment
    }

    @After
    fun forget() = Vaults.forget()

    /**
     * Request code of the last picker or camera start found by add. After a rebuild the result is
     * delivered by hand with this code, because main is by then a different activity.
     */
    private var requestCode = 0

    /** Taps "add" (unless the dialog is [open] already) and the dialog's button; returns what the screen started for a result (and keeps its [requestCode]). */
    private fun add(button: Int, open: Boolean = true): Intent? {
        if (open) vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        // The dialog is shown through a fragment transaction, so its view exists only after the
        // looper has run.
        waitFor { vault.parentFragmentManager.findFragmentByTag("dialogAddSelection")?.view != null }
        val dialog = vault.parentFragmentManager.findFragmentByTag("dialogAddSelection") as DialogFragment
        dialog.requireView().findViewById<Button>(button).performClick()
        // Waits until the click has dismissed the dialog, and only then reads what the screen
        // started.
        waitFor { dialog.dialog == null || !dialog.dialog!!.isShowing }
        // permission prompts are started for a result too: only a picker or the camera counts
        return generateSequence { shadowOf(main).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == Intent.ACTION_CHOOSER || it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
            ?.also { requestCode = it.requestCode }?.intent
    }

    /**
     * A row for a file that already sits in secretDir, with both paths set to that file, as a
     * camera photo is stored (see keepsAPhotoFromTheCamera).
     */
    private fun stored(path: String) = Image(0, path, path, 0f)

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as false.
     */
    private fun visible(id: Int) = vault.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun opensEmpty() {
        // The placeholder is awaited first, since the screen fills itself only as the looper runs;
        // the checks after it then read the settled screen.
        waitFor { visible(R.id.img_placeholder) }
        assertTrue(visible(R.id.txt_no_images))
        assertEquals("Photos", vault.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun importsTwoPhotosFromTheGallery() {
        // EXIF orientations 6 and 8 should come back below as 90 and 270 degrees.
        val a = Vaults.shared("DCIM/a.jpg", Vaults.jpeg(6))
        val b = Vaults.shared("Pictures/b.jpg", Vaults.jpeg(8))
        val picker = add(R.id.btn_gallery)!!
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        val get = picker.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, get.action)
        assertEquals("image/*", get.type)
        // Without this extra a picker would return a single photo, and the multi-item answer below
        // would not match what the screen asked for.
        assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Opening the picker must set the isAnotherActivity preference that Vaults.anotherActivity
        // reads.
        assertTrue(Vaults.anotherActivity())

        // as several pickers do, the first item comes in data too: each photo is moved once
        val data = Intent().apply {
            // The first item names a.jpg by the external storage document id "primary:DCIM/a.jpg",
            // while data names the same file by a file URI. The two must be recognised as one
            // photo, or a third row would appear.
            clipData = ClipData.newRawUri("", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/a.jpg"))
            clipData!!.addItem(ClipData.Item(Uri.fromFile(b)))
            setData(Uri.fromFile(a))
        }
        Vaults.answer(main, picker, data)
        // Waits until the view model's import coroutines have finished, before the log and the
        // repository are read.
        Vaults.idle(ViewModelProvider(vault).get(ImageViewModel::class.java))
        // Any line logged under the tag Error during the import fails the test.
        assertEquals(listOf<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("Error"))

        // Sorted by secret path so that a.jpg comes first, whatever order the repository returns.
        val images = Vaults.repository(main).getAllImages().await { true }.sortedBy { it.secretPath }
        assertEquals(listOf(a.path, b.path), images.map { it.originalPath })
        // The secret copy keeps the picked file's name.
        assertEquals(listOf(File(secretDir, "a.jpg").path, File(secretDir, "b.jpg").path), images.map { it.secretPath })
        assertEquals(listOf(90f, 270f), images.map { it.orientation })
        // The bytes are moved unchanged: a's copy still equals the JPEG built with orientation 6.
        assertArrayEquals(Vaults.jpeg(6), File(secretDir, "a.jpg").readBytes())
        // Moving removes both originals from shared storage.
        assertFalse(a.exists() || b.exists())
        // Awaited because the list takes the new rows from the repository only after the looper
        // has run.
        waitFor { list.adapter!!.itemCount == 2 }
        assertFalse(visible(R.id.img_placeholder))
    }

    @Test
    fun twoPhotosOfOneNameAreBothKept() {
        // Same name, different folders: the second copy must not overwrite the first in secretDir.
        val first = Vaults.shared("DCIM/a.jpg", Vaults.jpeg(6))
        val second = Vaults.shared("Pictures/a.jpg", Vaults.jpeg(8))
        Vaults.answer(main, add(R.id.btn_gallery)!!, Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(first))
            clipData!!.addItem(ClipData.Item(Uri.fromFile(second)))
        })
        Vaults.idle(ViewModelProvider(vault).get(ImageViewModel::class.java))
        // Sorting by orientation puts the orientation-6 photo (90 degrees) before the
        // orientation-8 one (270 degrees), so each row lines up with its source bytes.
        val images = Vaults.repository(main).getAllImages().await { true }.sortedBy { it.orientation }
        // Compared as lists because arrays compare by reference in assertEquals.
        assertEquals(listOf(Vaults.jpeg(6), Vaults.jpeg(8)).map { it.toList() }, images.map { File(it.secretPath).readBytes().toList() })
        // Waits for a second row on screen, so the list shows both photos.
        Vaults.row(list, 1)
    }

    /** The media store's rows: `_data` is the file of each picked id. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only a query on the external images table whose selection args are exactly ["7"] gets a
         * row; any other query gets an empty cursor. "7" is the id in the document "image:7" that
         * the test sends.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply {
                if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && args?.toList() == listOf("7")) addRow(arrayOf(shared.path))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Set by the test before the provider is created; a query before that throws, because
             * the property is lateinit.
             */
            lateinit var shared: File
        }
    }

    @Test
    fun importsAPhotoPickedFromTheMediaStoreById() {
        MediaRows.shared = Vaults.shared("DCIM/Camera/f.jpg", Vaults.jpeg(3))
        // Registered under the media store's authority, so the app's lookup on
        // EXTERNAL_CONTENT_URI reaches MediaRows.
        Robolectric.buildContentProvider(MediaRows::class.java).create(MediaStore.AUTHORITY)
        val picker = add(R.id.btn_gallery)!!
        // A media documents URI carries no file path, so the vault must find the file by looking
        // up the id in the media store.
        Vaults.answer(main, picker, Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7")))

        val image = Vaults.repository(main).getAllImages().await { it.size == 1 }.single()
        // EXIF orientation 3 is stored as 180 degrees.
        assertEquals(listOf(MediaRows.shared.path, File(secretDir, "f.jpg").path, 180f), listOf(image.originalPath, image.secretPath, image.orientation))
        assertFalse(MediaRows.shared.exists())
    }

    @Test
    fun keepsAPhotoFromTheCamera() {
        val camera = add(R.id.btn_camera)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Only the provider authority and the images path are checked; the last segment is a file
        // name the app chooses.
        assertEquals("content://com.garralia.secur.FileProvider/images/", output.toString().substringBeforeLast('/') + "/")
        // the camera writes the file that the URI names
        File(secretDir, output.lastPathSegment!!).writeBytes(Vaults.jpeg(1))
        // The camera answers with no data, so the vault has to know the file from the URI it
        // handed out.
        Vaults.answer(main, camera, null)

        val image = Vaults.repository(main).getAllImages().await { it.size == 1 }.single()
        assertEquals(secretDir, File(image.secretPath).parentFile)
        // A camera photo has no other original, so both paths name the file in secretDir.
        assertEquals(image.secretPath, image.originalPath)
        assertArrayEquals(Vaults.jpeg(1), File(image.secretPath).readBytes())
    }

    @Test
    fun keepsAPhotoFromTheCameraWhenTheScreenWasRebuiltBehindIt() {
        // a re-created screen shows the add dialog again, and it still answers
        vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        waitFor { vault.parentFragmentManager.findFragmentByTag("dialogAddSelection")?.view != null }
        // Rebuilt while the add dialog is open, so the dialog the app restores is the one that
        // must answer.
        rebuild()
        // open = false because the restored dialog is already on screen.
        val output = add(R.id.btn_camera, open = false)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(secretDir, output.lastPathSegment!!).apply { writeBytes(Vaults.jpeg(1)) }
        // the camera answers a screen rebuilt behind it
        rebuild()
        // Delivered by request code to the new activity, because the camera was started from the
        // old one. The file must still be found from the URI handed out before the rebuild.
        shadowOf(main).callOnActivityResult(requestCode, Activity.RESULT_OK, null)
        assertEquals(photo.path, Vaults.repository(main).getAllImages().await { it.size == 1 }.single().secretPath)
        // The new screen's list must show the photo too.
        Vaults.row(list, 0)
    }

    /**
     * Recreates the activity and waits until the old one is destroyed and
     * AppStart.app.currentActivity has moved to the new one. Then main and vault are read again,
     * since the fields would otherwise still point at the destroyed screen.
     */
    private fun rebuild() {
        val old = main
        old.recreate()
        waitFor { old.isDestroyed && AppStart.app.currentActivity !== old }
        main = AppStart.app.currentActivity as MainActivity
        // Waits until the new activity's nav host has restored the vault destination and resumed
        // it.
        vault = Vaults.shown(main, R.id.dorneLinFragment) as DorneLinFragment
    }

    @Test
    fun opensAPhotoInTheViewerAndDeletesIt() {
        val file = File(secretDir, "c.jpg").apply { parentFile!!.mkdirs(); writeBytes(Vaults.jpeg(1)) }
        // Inserted straight into the repository; the list must pick up the row by itself.
        Vaults.repository(main).insertImage(stored(file.path))
        waitFor { list.adapter!!.itemCount == 1 }
        // Tapping a row's image opens the viewer.
        Vaults.row(list, 0).findViewById<View>(R.id.img).performClick()

        val viewer = Vaults.shown(main, R.id.viewPhotoFragment) as ImageViewerFragment
        // The viewer receives the tapped Image as the parcelable argument "image".
        assertEquals(file.path, viewer.requireArguments().getParcelable<Image>("image")!!.secretPath)
        // the bottom navigation is hidden and the module menu shown: the photo still has room
        assertTrue(AppStart.onScreen(viewer.requireView()).height() > 0)
        // The viewer has its own delete item, separate from the list's action_delete_file.
        shadowOf(main).clickMenuItem(R.id.action_delete_file_white_theme)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        // The count is 1 because the viewer deletes only the photo it shows.
        assertEquals("Delete 1 photo(s)?", main.findViewById<TextView>(R.id.deleteFilesCount).text.toString())
        main.findViewById<View>(R.id.deleteOk).performClick()

        // The row must be removed, the file deleted and the vault shown again.
        Vaults.repository(main).getAllImages().await { it.isEmpty() }
        waitFor { !file.exists() }
        Vaults.shown(main, R.id.dorneLinFragment)
    }

    @Test
    fun selectsAllAndDeletesThroughTheConfirmOverlay() {
        secretDir.mkdirs()
        // Two files with rows of their own, so select-all has more than one item to pick.
        val files = listOf("d.jpg", "e.jpg").map { File(secretDir, it).apply { writeBytes(Vaults.jpeg(1)) } }
        files.forEach { Vaults.repository(main).insertImage(stored(it.path)) }
        waitFor { list.adapter!!.itemCount == 2 }
        // an overlay opened in the viewer closes as the viewer is left by its up arrow
        Vaults.row(list, 0).findViewById<View>(R.id.img).performClick()
        Vaults.shown(main, R.id.viewPhotoFragment)
        shadowOf(main).clickMenuItem(R.id.action_delete_file_white_theme)
        // android.R.id.home is the up arrow, which leaves the viewer while its delete overlay is
        // still open.
        shadowOf(main).clickMenuItem(android.R.id.home)
        vault = Vaults.shown(main, R.id.dorneLinFragment) as DorneLinFragment
        waitFor { main.findViewById<View>(R.id.deleteСonfirm).visibility == View.GONE }
        waitFor { list.adapter!!.itemCount == 2 }
        val adapter = list.adapter as PhotoGalleryAdapter

        // A long press starts selection mode, which is what makes select-all visible.
        Vaults.row(list, 0).findViewById<View>(R.id.img).performLongClick()
        assertTrue(vault.menu!!.findItem(R.id.action_select_all).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_select_all)
        // Both rows end up selected, including the one that was not long-pressed.
        assertEquals(2, adapter.selectedImages.size)
        shadowOf(main).clickMenuItem(R.id.action_delete_file)
        assertEquals("Delete 2 photo(s)?", main.findViewById<TextView>(R.id.deleteFilesCount).text.toString())
        // The bottom navigation is hidden while the confirm overlay is shown, and it comes back
        // after the delete below.
        assertEquals(View.GONE, main.findViewById<View>(R.id.myBottomNavigation).visibility)
        val listShown = AppStart.onScreen(list)
        // The list keeps some height and ends above the overlay's top edge, so the overlay covers
        // none of it.
        assertTrue(listShown.height() > 0 && listShown.bottom <= AppStart.onScreen(main.findViewById(R.id.deleteСonfirm)).top)

        // Cancel closes the overlay and keeps both files and both rows.
        main.findViewById<View>(R.id.deleteCancel).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        assertTrue(files.all { it.exists() })
        assertEquals(2, Vaults.repository(main).getAllImages().await { true }.size)

        // The selection outlives the cancel, so deleting again needs no new select-all.
        shadowOf(main).clickMenuItem(R.id.action_delete_file)
        main.findViewById<View>(R.id.deleteOk).performClick()
        Vaults.repository(main).getAllImages().await { it.isEmpty() }
        // Waits until both files are gone and the empty placeholder is back.
        waitFor { files.none { it.exists() } && visible(R.id.img_placeholder) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.myBottomNavigation).visibility)
    }

    @Test
    fun aPickerResultWithNoDataImportsNothing() {
        val picker = add(R.id.btn_gallery)!!
        // An empty Intent has neither data nor clipData.
        Vaults.answer(main, picker, Intent())
        waitFor { visible(R.id.img_placeholder) }
        assertTrue(Vaults.repository(main).getAllImages().await { true }.isEmpty())
        // The folder may be missing or empty, and either way is accepted.
        assertFalse(secretDir.exists() && secretDir.list()!!.isNotEmpty())
    }

    @Test
    fun withoutPermissionsAsksForThemInsteadOfOpening() {
        // Read permission stays granted; only write and camera are taken away.
        shadowOf(AppStart.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        vault.requireView().findViewById<Button>(R.id.btn_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without write permission no dialog is shown; the screen asks for permissions instead.
        assertNull(vault.parentFragmentManager.findFragmentByTag("dialogAddSelection"))
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in shadowOf(main).lastRequestedPermission.requestedPermissions)

        // Write is granted again, so the dialog now opens, but camera is still denied.
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // null, because tapping camera started only a permission request, not a capture.
        assertNull(add(R.id.btn_camera))
        // Only the permission still missing is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
