package app.data.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

/** Invalidates the search query when one of the observed tables changes. */
public class SearchObserver extends InvalidationTracker.Observer {

    public final SearchQuery query;
    public SearchObserver(SearchQuery query, String table, String... additionalTables) {
        super(table, additionalTables);
        this.query = query;
    }

    /**
     * The set of changed tables is ignored. Any change to an observed table calls query.invalidate().
     */
    @Override
    public void onInvalidated(Set<String> tables) {
        query.invalidate();
    }
}
