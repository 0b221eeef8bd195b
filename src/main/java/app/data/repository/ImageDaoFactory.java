/*
 * Builds a new AppRepository around the AppDatabase from the injected provider on each get();
 * ApplicationComponentImpl wraps it in SingleCheck to keep one repository.
 */
package app.data.repository;

import com.garralia.secur.data.database.AppDatabase;

import javax.inject.Provider;

public final class ImageDaoFactory implements Provider {

    public ImageDaoFactory(Provider<AppDatabase> provider) {
        databaseProvider = provider;
    }

    @Override
    public Object get() {
        Provider<AppDatabase> provider = databaseProvider;
        AppDatabase database = provider.get();
        return new AppRepository(database);
    }

    public final Provider<AppDatabase> databaseProvider;
}
