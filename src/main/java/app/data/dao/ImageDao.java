/*
 * Access to the image table: a LiveData of all rows, plus insert and delete of one row.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.garralia.secur.data.entities.Image;

import java.util.List;

public interface ImageDao {
    LiveData<List<Image>> getAllImages();
    void insertImage(Image image);
    void deleteImage(Image image);
}
