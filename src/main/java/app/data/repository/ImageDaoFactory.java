package app.data.repository;

import com.garralia.secur.data.database.AppDatabase;

public final class ImageDaoFactory implements q.a.a {

    public ImageDaoFactory(q.a.a<AppDatabase> provider) {
        databaseProvider = provider;
    }

    /**
     * Asks the database provider on every call and returns a new AppRepository each time.
     */
    @Override
    public Object get() {
        q.a.a<AppDatabase> provider = databaseProvider;
        AppDatabase database = provider.get();
        return new AppRepository(database);
    }

    public final q.a.a<AppDatabase> databaseProvider;
}
