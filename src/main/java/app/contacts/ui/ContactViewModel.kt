/*
 * Every change runs on Dispatchers.IO inside viewModelScope, so pending work ends when the view
 * model is cleared, and results come back only through deleteStatus. Manual entries and deletions
 * go straight to the repository. A picked phone-book row is read through the content resolver,
 * stored as a new contact, and then its whole contact is deleted from the phone book.
 */
package app.contacts.ui

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.entity.ContactEntity
import app.data.repository.ImageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Secret contacts: stores contacts typed in by hand or picked from the phone book, and removes
 * picked ones from the phone book.
 */
class ContactViewModel(
    application: Application,
    val repository: ImageRepository
) : AndroidViewModel(application) {

    /** true when a picked contact was stored but could not be removed from the phone book. */
    val deleteStatus = MutableLiveData<Boolean>()

    fun addContact(name: String, phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertContact(name, phone)
        }
    }

    /** uri is a phone-book data row (ACTION_PICK of CommonDataKinds.Phone). */
    fun addContact(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val resolver = getApplication<Application>().contentResolver
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            )
            // A null cursor or an empty result stores nothing and posts no status.
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Null name or number columns are stored as empty strings; storing happens
                    // before the delete, so the copy stays even if the delete fails.
                    repository.insertContact(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty())
                    // CONTACT_ID names the aggregate contact, so the delete removes the whole
                    // contact, not only the picked number.
                    val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(2))
                    // Zero deleted rows, or any exception such as a missing write permission,
                    // counts as not deleted.
                    val deleted = try {
                        resolver.delete(contactUri, null, null) > 0
                    } catch (e: Exception) {
                        false
                    }
                    // postValue is needed because this runs on an IO thread; observers get true
                    // only when the phone-book contact remains.
                    deleteStatus.postValue(!deleted)
                }
            }
        }
    }

    fun deleteContact(contact: ContactEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteContact(contact)
        }
    }
}
