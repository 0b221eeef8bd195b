package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entity.FileEntity;

import java.util.List;

public interface FileDao {
    LiveData<List<FileEntity>> getAlbums();
    void insertAlbum(FileEntity file);
    void deleteAlbum(FileEntity file);
}
