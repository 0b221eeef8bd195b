/*
 * Implements ContactDao over one RoomDatabase. getAllContacts builds a LiveData through the
 * invalidation tracker that re-reads the whole contact table after it changes. Insert and delete
 * bind a ContactEntity to a prepared statement and run it in a transaction of their own.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ContactEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ContactEntity> deletionAdapter;

    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContactEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so SQLite assigns a new row id; e.g. a ContactEntity
                // with id 0 adds a row, while id 5 overwrites row 5's name and phone.
                return "INSERT OR REPLACE INTO `contact`(`id`,`display_name`,`phone`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.displayName);
                statement.bindString(3, entity.phone);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound; an entity whose id has no row deletes nothing.
                return "DELETE FROM `contact` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }

    @Override
    public LiveData<List<ContactEntity>> getAllContacts() {
        // The tracker runs this lambda on a background executor while the LiveData is observed,
        // and again whenever table contact changes.
        return database.getInvalidationTracker().createLiveData(new String[]{"contact"}, () -> {
            Cursor cursor = database.query("SELECT * FROM contact", null);
            try {
                // The list is sized from the row count; an empty table gives an empty list, not
                // null.
                List<ContactEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Every row is built with false as the last argument, whatever was set on
                    // earlier copies of the same contact.
                    result.add(new ContactEntity(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("display_name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("phone")), false));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public void insertContact(ContactEntity contact) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(contact);
            // setTransactionSuccessful is reached only if the insert did not throw; otherwise
            // endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteContact(ContactEntity contact) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(contact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
