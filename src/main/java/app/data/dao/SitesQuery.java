/*
 * Runs a prepared query against the sites table and turns each row into a Sites object, delivering
 * the list as a live value recomputed on an executor. The first compute registers a SitesObserver
 * on "sites". Its invalidate call schedules a new compute, so the list tracks inserts, updates and
 * deletes on that table. The prepared query is released only when the collector finalizes this
 * object.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.Sites;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SitesQuery extends ComputableLiveData {
    public final RoomSQLiteQuery query;
    public final SitesDaoImpl dao;
    /**
     * Kept as a strong reference since the tracker holds the observer weakly; it is null until the
     * first compute.
     */
    public InvalidationTracker.Observer observer;

    public SitesQuery(SitesDaoImpl dao,
                Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object compute() {
        // The null check ensures the observer is registered once, not on every recompute.
        if (observer == null) {
            observer = new SitesObserver(this,"sites");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final RoomSQLiteQuery queryRelational = query;
        final Cursor __cursor = dao.database.query(queryRelational);
        try {
            // Column indexes are resolved by name each compute, and a column missing from the
            // result throws before any row is mapped.
            final int columnIndexOrThrow = __cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow_1 = __cursor.getColumnIndexOrThrow("domainName");
            final int columnIndexOrThrow_2 = __cursor.getColumnIndexOrThrow("domainUrl");
            final int columnIndexOrThrow_3 = __cursor.getColumnIndexOrThrow("icon");
            final int columnIndexOrThrow_4 = __cursor.getColumnIndexOrThrow("saveTime");
            final int columnIndexOrThrow_5 = __cursor.getColumnIndexOrThrow("browserMode");
            final int columnIndexOrThrow_6 = __cursor.getColumnIndexOrThrow("viewCount");
            // The list is presized to the row count, and no rows gives an empty list.
            final List<Sites> _result = new ArrayList<Sites>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final Sites _item;
                final int _tmpId;
                _tmpId = __cursor.getInt(columnIndexOrThrow);
                final String _tmpDomainName;
                _tmpDomainName = __cursor.getString(columnIndexOrThrow_1);
                final String _tmpDomainUrl;
                _tmpDomainUrl = __cursor.getString(columnIndexOrThrow_2);
                final String _tmpIcon;
                _tmpIcon = __cursor.getString(columnIndexOrThrow_3);
                final long _tmpSaveTime;
                _tmpSaveTime = __cursor.getLong(columnIndexOrThrow_4);
                final boolean _tmpBrowserMode;
                final int _tmp;
                _tmp = __cursor.getInt(columnIndexOrThrow_5);
                // Any nonzero stored value maps to true, so both 1 and 5 give true.
                _tmpBrowserMode = _tmp != 0;
                final long _tmpViewCount;
                _tmpViewCount = __cursor.getLong(columnIndexOrThrow_6);
                _item = new Sites(_tmpId,_tmpDomainName,_tmpDomainUrl,_tmpIcon,_tmpSaveTime,_tmpBrowserMode,_tmpViewCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor even when reading a row or building a Sites
            // object throws.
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
