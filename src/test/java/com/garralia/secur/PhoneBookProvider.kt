/*
 * Serves the phone book during tests. Tests register it under the contacts authority and fill
 * contacts keyed by id. The code under test reads a picked contact's name and number through query
 * and removes the contact through delete.
 */
package com.garralia.secur

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

/** Test phone book under the contacts authority: one data row per contact, id = contact id. */
class PhoneBookProvider : ContentProvider() {
    val contacts = mutableMapOf<Long, Pair<String, String>>()
    var refuseDelete = false

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val id = ContentUris.parseId(uri)
        val cursor = MatrixCursor(projection)
        // An unknown id yields an empty cursor with the requested columns. Any column other than
        // name or number gets the id.
        contacts[id]?.let { (name, phone) ->
            cursor.addRow(projection!!.map {
                when (it) {
                    Phone.DISPLAY_NAME -> name
                    Phone.NUMBER -> phone
                    else -> id
                }
            })
        }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        // refuseDelete makes delete fail as it would without the contacts write permission.
        // Otherwise delete reports 1 row removed, or 0 for an unknown id.
        if (refuseDelete) throw SecurityException("no WRITE_CONTACTS")
        return if (contacts.remove(ContentUris.parseId(uri)) != null) 1 else 0
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
