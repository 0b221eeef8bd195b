/*
 * Implements FileDao over one RoomDatabase. getAllFiles builds a LiveData through the invalidation
 * tracker that re-reads the whole file table after it changes. Insert and delete bind a FileEntity
 * to a prepared statement and run it in a transaction of their own.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

public final class FileDaoImpl implements FileDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FileEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<FileEntity> deletionAdapter;

    public FileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FileEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so SQLite assigns a new row id; e.g. a FileEntity with
                // id 0 adds a row, while id 7 overwrites every column of row 7.
                return "INSERT OR REPLACE INTO `file`(`id`,`title`,`extension`,`length`,`originalPath`,`secretPath`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.title);
                statement.bindString(3, entity.extension);
                // length is bound as a long here and read back with getLong, so sizes above the
                // int range keep their value.
                statement.bindLong(4, entity.length);
                statement.bindString(5, entity.originalPath);
                statement.bindString(6, entity.secretPath);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FileEntity>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound; an entity whose id has no row deletes nothing.
                return "DELETE FROM `file` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }

    @Override
    public LiveData<List<FileEntity>> getAllFiles() {
        // The tracker runs this lambda on a background executor while the LiveData is observed,
        // and again whenever table file changes.
        return database.getInvalidationTracker().createLiveData(new String[]{"file"}, () -> {
            Cursor cursor = database.query("SELECT * FROM file", null);
            try {
                List<FileEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Columns are found by name, and every row is built with false as the last
                    // argument whatever was set on earlier copies.
                    result.add(new FileEntity(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("title")),
                            cursor.getString(cursor.getColumnIndexOrThrow("extension")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("length")),
                            cursor.getString(cursor.getColumnIndexOrThrow("originalPath")),
                            cursor.getString(cursor.getColumnIndexOrThrow("secretPath")), false));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public void insertFile(FileEntity file) {
        // The insert is committed only if it did not throw; otherwise endTransaction rolls it
        // back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteFile(FileEntity file) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
