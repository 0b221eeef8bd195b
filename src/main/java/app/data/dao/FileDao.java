/*
 * Access to the file table: a LiveData of all rows, plus insert and delete of one row.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entity.FileEntity;

import java.util.List;

public interface FileDao {
    LiveData<List<FileEntity>> getAllFiles();
    void insertFile(FileEntity file);
    void deleteFile(FileEntity file);
}
