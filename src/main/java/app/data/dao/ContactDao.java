/*
 * Access to the contact table: a LiveData of all rows, plus insert and delete of one row.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entity.ContactEntity;

import java.util.List;

public interface ContactDao {
    LiveData<List<ContactEntity>> getAllContacts();
    void insertContact(ContactEntity contact);
    void deleteContact(ContactEntity contact);
}
