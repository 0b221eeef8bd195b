package app.data.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garralia.secur.data.entities.Image;

import java.util.List;

import app.data.entity.ContactEntity;
import app.data.entity.FileEntity;

/**
 * Data access for folders, albums and images. The list getters return LiveData, so callers observe
 * changes instead of reading once.
 */
public interface ImageRepository {

    LiveData<List<ContactEntity>> getFolders();
    void deleteFolder(ContactEntity folder);
    void insertFolder(ContactEntity folder);
    void renameAlbum(String fileName, String newName);
    void deleteAlbum(FileEntity file);
    void insertAlbum(FileEntity file);
    LiveData<List<FileEntity>> getAlbums();
    void insertImage(Image image);
    void deleteImage(Image image);
    LiveData<List<Image>> getAllImages();
    MutableLiveData<Integer> countImages();
}
