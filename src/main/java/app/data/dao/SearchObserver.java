package app.data.dao;

import java.util.Set;

/** Invalidates the search query when one of the observed tables changes. */
public class SearchObserver extends n.w.d_2.c {

    public final SearchQuery query;
    public SearchObserver(SearchQuery query, String table, String... additionalTables) {
        super(table, additionalTables);
        this.query = query;
    }

    /**
     * The set of changed tables is ignored. Any change to an observed table calls query.b().
     */
    @Override
    public void a(Set<String> tables) {
        query.b();
    }
}
