package app.data.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garralia.secur.data.entities.Image;

import java.util.List;

import app.data.entity.ContactEntity;
import app.data.entity.FileEntity;

/**
 * Data access for contacts, files and images. The list getters return LiveData, so callers observe
 * changes instead of reading once.
 */
public interface ImageRepository {

    LiveData<List<ContactEntity>> getAllContacts();
    void deleteContact(ContactEntity contact);
    void insertContact(ContactEntity contact);
    void insertContact(String displayName, String phone);
    void deleteFile(FileEntity file);
    void insertFile(FileEntity file);
    LiveData<List<FileEntity>> getAllFiles();
    void insertImage(Image image);
    void deleteImage(Image image);
    LiveData<List<Image>> getAllImages();
    MutableLiveData<Integer> countImages();
}
