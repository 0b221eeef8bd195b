/*
 * Watches the given table and any additional ones; the set of changed table names passed in is
 * ignored, and every notice calls invalidate on the held query.
 */
package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

/** Invalidates the image query when one of the observed tables changes. */
public class ImageObserver extends InvalidationTracker.Observer {

    public final ImageQuery query;
    public ImageObserver(ImageQuery query, String table, String... additionalTables) {
        super(table, additionalTables);
        this.query = query;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        query.invalidate();
    }
}
