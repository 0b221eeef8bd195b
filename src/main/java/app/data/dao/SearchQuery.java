/*
 * Runs a prepared query against the search table and maps each row into a Search object,
 * delivering the list as a live value recomputed on an executor. On the first compute it registers
 * a SearchObserver for "search". That observer calls invalidate, which schedules another compute,
 * so the list follows changes to the table. The prepared query is released only at finalization.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.Search;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SearchQuery extends ComputableLiveData {
    public final RoomSQLiteQuery query;
    public final SearchDaoImpl dao;
    /**
     * Kept as a strong reference because the tracker holds the observer weakly; it stays null
     * until the first compute.
     */
    public InvalidationTracker.Observer observer;

    public SearchQuery(SearchDaoImpl dao,
                     Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object compute() {
        // Checked so the observer is added once rather than on every recompute.
        if (observer == null) {
            observer = new SearchObserver(this,"search");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final RoomSQLiteQuery queryRelational = query;
        final Cursor __cursor = dao.database.query(queryRelational);
        try {
            // Columns are resolved by name, and getColumnIndexOrThrow throws if one is absent from
            // the result.
            final int columnIndexOrThrow = __cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow_1 = __cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow_2 = __cursor.getColumnIndexOrThrow("url");
            final int columnIndexOrThrow_3 = __cursor.getColumnIndexOrThrow("saveTime");
            final int columnIndexOrThrow_4 = __cursor.getColumnIndexOrThrow("browserMode");
            // The list is presized to the row count, so an empty result yields an empty list, not
            // null.
            final List<Search> _result = new ArrayList<Search>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final Search _item;
                final int _tmpId;
                _tmpId = __cursor.getInt(columnIndexOrThrow);
                final String _tmpName;
                _tmpName = __cursor.getString(columnIndexOrThrow_1);
                final String _tmpUrl;
                _tmpUrl = __cursor.getString(columnIndexOrThrow_2);
                final long _tmpSaveTime;
                _tmpSaveTime = __cursor.getLong(columnIndexOrThrow_3);
                final boolean _tmpBrowserMode;
                final int _tmp;
                _tmp = __cursor.getInt(columnIndexOrThrow_4);
                // Any nonzero stored value reads as true, so 1 and 2 both give true.
                _tmpBrowserMode = _tmp != 0;
                _item = new Search(_tmpId,_tmpName,_tmpUrl,_tmpSaveTime,_tmpBrowserMode);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even if mapping a row throws.
            __cursor.close();
        }
    }

    /**
     * Runs only when the collector finalizes this object, so query.release() has no fixed timing.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
