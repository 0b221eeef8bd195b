/*
 * Loads every row returned by a prepared query into a list of Image objects, delivered as a live
 * value that is recomputed on an executor. The first compute registers a table observer on
 * "image", so later changes to that table can prompt a fresh compute. The query itself is released
 * only when this object is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.garralia.secur.data.entities.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings({"unchecked", "deprecation"})
public class ImageQuery extends ComputableLiveData {
  public final RoomSQLiteQuery query;
  public final ImageDaoImpl database;
  // Held strongly here because the tracker keeps only a weak reference to it, so the registration
  // lasts as long as this query object is reachable.
  public InvalidationTracker.Observer observer;

  public ImageQuery(ImageDaoImpl database,
      Executor executor,  RoomSQLiteQuery query) {
    super(executor);
    this.database = database;
    this.query = query;
  }

  @Override
  public Object compute() {
    // Registration happens once, on the first compute, so repeated recomputes do not stack up
    // observers.
    if (observer == null) {
      observer = new ImageObserver(this,"image");
      database.database.getInvalidationTracker().addWeakObserver(this.observer);
    }
    final Cursor __cursor = database.database.query(query);
    try {
      // Column positions are looked up by name once per compute, and a missing column throws
      // before any row is read.
      final int __cursorIndexOfId = __cursor.getColumnIndexOrThrow("id");
      final int __cursorIndexOfOriginalPath = __cursor.getColumnIndexOrThrow("originalPath");
      final int __cursorIndexOfSecretPath = __cursor.getColumnIndexOrThrow("secretPath");
      final int __cursorIndexOfOrientation = __cursor.getColumnIndexOrThrow("orientation");
      final List<Image> _result = new ArrayList<Image>(__cursor.getCount());
      while(__cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        final int _tmpId;
        _tmpId = __cursor.getInt(__cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOriginalPath;
        _tmpOriginalPath = __cursor.getString(__cursorIndexOfOriginalPath);
        _item.setOriginalPath(_tmpOriginalPath);
        final String _tmpSecretPath;
        _tmpSecretPath = __cursor.getString(__cursorIndexOfSecretPath);
        _item.setSecretPath(_tmpSecretPath);
        final float _tmpOrientation;
        _tmpOrientation = __cursor.getFloat(__cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a setter throws.
      __cursor.close();
    }
  }


  // Runs only when the collector finalizes this object, so query.release() has no fixed timing.
  @Override
  public void finalize() {
    query.release();
  }
}
