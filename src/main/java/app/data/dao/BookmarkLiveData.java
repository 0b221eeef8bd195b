/*
 * A ComputableLiveData that runs the given query on the executor and turns each row into a
 * Bookmark. Its first compute registers a weak observer on table bookmark, and any later change
 * there invalidates the data so it computes again. The query object is released when this object
 * is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Maps each row of the bookmark query to a Bookmark, and runs again when table bookmark changes.
 */
public class BookmarkLiveData extends ComputableLiveData<List<Bookmark>> {
    public final RoomSQLiteQuery query;
    public final BookmarkDaoImpl dao;
    public InvalidationTracker.Observer observer;

    public BookmarkLiveData(BookmarkDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Bookmark> compute() {
        // The observer is made once, on the first compute, so recomputing adds no more; the field
        // keeps it reachable, since the tracker holds it only weakly.
        if (observer == null) {
            observer = new InvalidationTracker.Observer("bookmark") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    invalidate();
                }
            };
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = dao.database.query(query);
        try {
            // Columns are found by name, so the query must return all six bookmark columns or
            // getColumnIndexOrThrow throws; no rows give an empty list.
            List<Bookmark> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Bookmark(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("iconPath")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("browserMode")) != 0,
                        cursor.getLong(cursor.getColumnIndexOrThrow("viewCount"))));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
