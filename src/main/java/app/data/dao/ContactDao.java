package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entity.ContactEntity;

import java.util.List;

public interface ContactDao {
    LiveData<List<ContactEntity>> getFolders();
    /** Stores a contact. */
    void renameAlbum(ContactEntity contact);
    void deleteFolder(ContactEntity contact);
}
