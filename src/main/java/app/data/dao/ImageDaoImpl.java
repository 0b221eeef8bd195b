/*
 * Implements ImageDao over one RoomDatabase. getAllImages hands the reading to a new ImageQuery
 * built from this object, while insert and delete bind an Image through entity adapters and run
 * each in a transaction of its own.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garralia.secur.data.entities.Image;

import java.util.List;

public final class ImageDaoImpl implements ImageDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Image> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Image> deletionAdapter;

    public ImageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Image>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so SQLite assigns a new row id; a nonzero id replaces
                // that row.
                return "INSERT OR REPLACE INTO `image`(`id`,`originalPath`,`secretPath`,`orientation`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Image entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getOriginalPath());
                statement.bindString(3, entity.getSecretPath());
                // Orientation is bound with bindDouble, so it is stored as a real number.
                statement.bindDouble(4, entity.getOrientation());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Image>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `image` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Image entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public LiveData<List<Image>> getAllImages() {
        // Each call acquires a new RoomSQLiteQuery with no bound arguments and builds a new
        // ImageQuery on the database's query executor, returning that query's LiveData.
        return new ImageQuery(this, database.getQueryExecutor(), RoomSQLiteQuery.acquire("SELECT * FROM image", 0)).getLiveData();
    }

    @Override
    public void insertImage(Image image) {
        // The insert is committed only if it did not throw; otherwise endTransaction rolls it
        // back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(image);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteImage(Image image) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(image);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
