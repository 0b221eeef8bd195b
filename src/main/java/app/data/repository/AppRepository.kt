/*
 * Wraps the file, contact and image DAOs of the given AppDatabase behind ImageRepository and
 * passes each call straight through, returning the DAOs' LiveData as is. countImages works
 * differently: it reads a number from a Firestore document, first from the local cache. It goes to
 * the server when the cache read fails or the last server read, whose time is kept in preferences,
 * is a week or more old. The value arrives later through a MutableLiveData.
 */
package app.data.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.PrefsHolder
import app.data.entity.ContactEntity
import app.data.entity.FileEntity
import com.garralia.secur.data.database.AppDatabase
import com.garralia.secur.data.entities.Image
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

class AppRepository constructor(private val database: AppDatabase) : ImageRepository {

    override fun deleteFile(file: FileEntity) {
        database.fileDao().deleteFile(file)
    }

    override fun insertFile(file: FileEntity) {
        database.fileDao().insertFile(file)
    }

    /**
     * Builds the entity from the two strings, with 0 as its first argument and false as its last.
     */
    override fun insertContact(displayName: String, phone: String) {
        database.contactDao().insertContact(
            ContactEntity(
                0, displayName,
                phone, false
            )
        )
    }

    override fun getAllImages(): LiveData<List<Image>> = database.imageDao().getAllImages()


    override fun deleteImage(image: Image) {
        database.imageDao().deleteImage(image)
    }

    override fun countImages(): MutableLiveData<Int> {
        val data = MutableLiveData<Int>()


        var db = FirebaseFirestore.getInstance()
        val docRef = db.collection("v1").document("paywallLaunch")

        // Elapsed time is floored to whole days. A date stored 6.9 days ago gives 6 and uses the
        // cache, while 7 days or more goes to the server. With no stored date the default is the
        // current time, which gives 0, so the first call trusts the cache.
        docRef.get(Source.CACHE).addOnCompleteListener{ task ->
            if (task.isSuccessful && (System.currentTimeMillis() - PrefsHolder.instance!!.preferences.getLong("paywallNumberDate", System.currentTimeMillis())) / 1000 / 60 / 60 / 24 < 7  /*last update < 7 days ago*/ ) {
                val cache = task.result
                // A successful cache read with a null result leaves data unset and skips the
                // server.
                if (cache != null) {
                    Log.i("PAYWALLNUMBER", "CACHE READ")
                    data.setValue((cache.get("number") as Long).toInt())
                }
            }
            else  {
                // Only a success updates data. Saving the time afterwards makes the cache the
                // source again for the next seven days.
                docRef.get(Source.SERVER).addOnSuccessListener { data2 ->
                    Log.i("PAYWALLNUMBER", "SERVER READ")
                    data.setValue((data2.get("number") as Long).toInt())
                    PrefsHolder.instance!!.preferences.edit().putLong("paywallNumberDate", System.currentTimeMillis()).apply()
                }
            }
        }

        // Returned before either listener runs; the value arrives later through data.setValue.
        return data
    }


    override fun getAllFiles(): LiveData<List<FileEntity>> {
        return database.fileDao().getAllFiles()
    }

    override fun getAllContacts(): LiveData<List<ContactEntity>> {
        return database.contactDao().getAllContacts()
    }

    override fun insertImage(image: Image) {
        database.imageDao().insertImage(image)
    }

    override fun insertContact(contact: ContactEntity) {
        database.contactDao().insertContact(contact)
    }

    override fun deleteContact(contactEntity: ContactEntity) {
        database.contactDao().deleteContact(contactEntity)
    }
}
