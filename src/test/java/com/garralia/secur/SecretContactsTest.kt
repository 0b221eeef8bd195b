/*
 * Opens the secret contacts screen from a real main screen. It exercises adding contacts by hand
 * and from the phone book, dialing and texting from a row, and selecting and deleting rows. The
 * helpers share the lateinit main field: openContacts sets it, and current, rows, row and names
 * read through it, so openContacts must run first in each test. Phone book picks are answered with
 * a Data URI to the recorded pick intent, and PhoneBookProvider serves that contact. Its contents
 * then show what was removed.
 */
package com.garralia.secur

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garralia.secur.AppStart.waitFor
import com.garralia.secur.data.database.AppDatabase
import com.garralia.secur.ui.secretcontacts.ManualAddContactFragment
import com.garralia.secur.ui.secretcontacts.SecretContactsFragment
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Secret contacts, from the launcher through the module menu. */
@RunWith(RobolectricTestRunner::class)
class SecretContactsTest {
    /**
     * Replaced after recreate in addsManually, since the old activity is destroyed.
     */
    private lateinit var main: MainActivity

    @Before
    fun forgetEarlierApps() {
        FreshApp.forgetEarlierApps()
        // The database outlives a test; this one starts from an empty table.
        AppDatabase.instance!!.openHelper.writableDatabase.execSQL("DELETE FROM contact")
    }

    /**
     * The stored contacts are written straight to the repository before the screen opens. The wait
     * ends only when the list shows exactly that many rows, or zero for an empty call.
     */
    private fun openContacts(vararg stored: Pair<String, String>): SecretContactsFragment {
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        main = AppStart.toMain()
        stored.forEach { (name, phone) -> main.getAppDependencies().imageRepository.insertContact(name, phone) }
        main.findViewById<View>(R.id.toContacts).performClick()
        waitFor { current() is SecretContactsFragment && rows()?.adapter?.itemCount == stored.size }
        return current() as SecretContactsFragment
    }

    /**
     * The fragment the navigation host shows; tests compare its type to know which screen is up.
     */
    private fun current(): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun rows(): RecyclerView? = main.findViewById(R.id.recyclerView)

    private fun row(position: Int): View {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the lookup waits
        // for it.
        waitFor { rows()!!.findViewHolderForAdapterPosition(position) != null }
        return rows()!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads every row's name in adapter order, binding each row through row.
     */
    private fun names() = (0 until rows()!!.adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.txt_display_name).text.toString() }

    private fun dialog(fragment: Fragment, tag: String): View {
        // Dialog fragments are found by tag in the parent manager. The wait covers the time before
        // their view exists.
        waitFor { fragment.parentFragmentManager.findFragmentByTag(tag)?.view != null }
        return (fragment.parentFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** btn_add → the chooser → its [button]. */
    private fun choose(fragment: SecretContactsFragment, button: Int) {
        main.findViewById<View>(R.id.btn_add).performClick()
        dialog(fragment, "dialogAddSelection").findViewById<Button>(button).performClick()
    }

    private fun phoneBook(vararg contacts: Pair<Long, Pair<String, String>>): PhoneBookProvider =
        Robolectric.setupContentProvider(PhoneBookProvider::class.java, ContactsContract.AUTHORITY).also { it.contacts.putAll(contacts) }

    /** Picks [contactId] in the phone book the fragment opened. */
    private fun pick(contactId: Long) {
        // Takes the recorded pick request from the shadow activity, so each pick call follows one
        // phone book request.
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.type)
        // The result URI ends in contactId, which PhoneBookProvider parses back to find its row.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, contactId)))
    }

    @Test
    fun opensEmpty() {
        openContacts()
        waitFor { main.findViewById<View>(R.id.img_placeholder).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txt_no_contact).visibility)
    }

    @Test
    fun addsManually() {
        val fragment = openContacts()
        main.findViewById<View>(R.id.btn_add).performClick()
        dialog(fragment, "dialogAddSelection")
        // a re-created screen shows the chooser again, and it still answers
        val before = main
        before.recreate()
        // Both conditions are needed: the old activity must be gone and a new one current before
        // main is replaced.
        waitFor { before.isDestroyed && AppStart.app.currentActivity !== before }
        main = AppStart.app.currentActivity as MainActivity
        waitFor { current() is SecretContactsFragment }
        dialog(current(), "dialogAddSelection").findViewById<Button>(R.id.btn_manual).performClick()
        waitFor { current() is ManualAddContactFragment && current().view != null }
        // The manual add screen's own button shares the id btn_add and must be visible on screen.
        assertTrue(AppStart.onScreen(main.findViewById(R.id.btn_add)).height() > 0)
        main.findViewById<EditText>(R.id.edit_name).setText("Ann")
        // edit_description holds the phone number.
        main.findViewById<EditText>(R.id.edit_description).setText("+34600111222")
        main.findViewById<Button>(R.id.btn_add).performClick()
        waitFor { current() is SecretContactsFragment && rows()?.adapter?.itemCount == 1 }
        assertEquals(listOf("Ann"), names())
        assertEquals("+34600111222", row(0).findViewById<TextView>(R.id.txt_phone).text.toString())
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.txt_no_contact).visibility)
    }

    @Test
    fun addButtonWaitsForANameAndAPhoneOfUpTo13Characters() {
        choose(openContacts(), R.id.btn_manual)
        waitFor { current() is ManualAddContactFragment && current().view != null }
        val add = main.findViewById<Button>(R.id.btn_add)
        val name = main.findViewById<EditText>(R.id.edit_name)
        val phone = main.findViewById<EditText>(R.id.edit_description)
        // A 13-character phone without a name keeps the button disabled. With Ann entered it
        // enables, and a 14th character disables it again.
        phone.setText("1234567890123")
        assertFalse(add.isEnabled)
        name.setText("Ann")
        assertTrue(add.isEnabled)
        phone.setText("12345678901234")
        assertFalse(add.isEnabled)
        phone.setText("abc") // letters only are refused
        assertFalse(add.isEnabled)
        phone.setText("555")
        assertTrue(add.isEnabled)
        // Seventeen letters are refused too, and clearing the name disables the button even with a
        // valid phone.
        phone.setText("abcdefghijklmnopq")
        assertFalse(add.isEnabled)
        phone.setText("555")
        name.setText("")
        assertFalse(add.isEnabled)
    }

    @Test
    fun addsFromThePhoneBookAndRemovesItThere() {
        val phoneBook = phoneBook(7L to ("Bob" to "555 0101"))
        choose(openContacts(), R.id.btn_phonebook)
        // Picking Bob adds him to the secret list and then removes him from the phone book.
        pick(7)
        waitFor { rows()!!.adapter!!.itemCount == 1 }
        assertEquals(listOf("Bob"), names())
        waitFor { phoneBook.contacts.isEmpty() }
    }

    @Test
    fun failedRemovalOffersTheContactsApp() {
        val phoneBook = phoneBook(8L to ("Cid" to "555 0102"))
        phoneBook.refuseDelete = true
        val fragment = openContacts()
        choose(fragment, R.id.btn_phonebook)
        pick(8)
        // With delete refused, dialogFailedDelete appears, and continue opens the system contacts
        // list with ACTION_VIEW. Cid is still added and stays in the phone book.
        dialog(fragment, "dialogFailedDelete").findViewById<Button>(R.id.btn_continue).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, open.data)
        waitFor { names() == listOf("Cid") }
        assertEquals(setOf(8L), phoneBook.contacts.keys)
        // a later pick that is removed there offers nothing
        phoneBook.refuseDelete = false
        phoneBook.contacts[9L] = "Dee" to "555 0103"
        choose(fragment, R.id.btn_phonebook)
        pick(9)
        waitFor { names().size == 2 && 9L !in phoneBook.contacts }
        assertEquals(null, fragment.parentFragmentManager.findFragmentByTag("dialogFailedDelete"))
    }

    @Test
    fun callsAndTextsFromARow() {
        openContacts("Ann" to "+100", "Bob" to "+200")
        // Rows follow insertion order: row 1 is Bob, dialed at tel:+200, and row 0 is Ann, texted
        // at smsto:+100.
        row(1).findViewById<View>(R.id.img_phone).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+200"), dial.data)
        row(0).findViewById<View>(R.id.img_sms).performClick()
        val text = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, text.action)
        assertEquals(Uri.parse("smsto:+100"), text.data)
    }

    @Test
    fun selectsAllAndDeletesThroughTheConfirmBar() {
        val fragment = openContacts("Ann" to "+100", "Bob" to "+200")
        // A long click enters selection mode and shows the delete item. Select all followed by
        // delete opens the confirm bar, which counts 2.
        row(0).performLongClick()
        assertTrue(fragment.optionsMenu!!.findItem(R.id.action_delete_contact).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_select_all)
        shadowOf(main).clickMenuItem(R.id.action_delete_contact)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        assertEquals(main.getString(R.string.photo_delete_modal_contacts_text, "2"), main.findViewById<TextView>(R.id.deleteFilesCount).text.toString())
        // Confirming deletes both rows, hides the bar and shows the empty-list text.
        main.findViewById<View>(R.id.deleteOk).performClick()
        waitFor { rows()!!.adapter!!.itemCount == 0 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txt_no_contact).visibility)
    }

    @Test
    fun selectionRules() {
        val fragment = openContacts("Ann" to "+100", "Bob" to "+200")
        val menu = fragment.optionsMenu!!
        row(0).performLongClick()
        // A tap in selection mode adds Bob, so both rows are selected before select all.
        row(1).performClick()
        // select all with everything selected clears the selection and leaves the mode
        shadowOf(main).clickMenuItem(R.id.action_select_all)
        assertFalse(menu.findItem(R.id.action_select_all).isVisible)
        // unselecting the only selected row leaves the mode too
        row(1).performLongClick()
        row(1).performClick()
        assertFalse(menu.findItem(R.id.action_delete_contact).isVisible)
        // cancel on the confirm bar keeps every contact
        row(0).performLongClick()
        shadowOf(main).clickMenuItem(R.id.action_delete_contact)
        main.findViewById<View>(R.id.deleteCancel).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.deleteСonfirm).visibility)
        assertEquals(listOf("Ann", "Bob"), names())
    }
}
