package app.di.application;

import android.app.Application;
import android.content.Context;

import com.garralia.secur.data.database.AppDatabase;

import app.main.TouchViewModel;
import app.main.TouchViewModelFactory;
import app.data.repository.AppRepository;
import app.data.repository.ImageDaoFactory;
import app.data.repository.ImageRepository;
import app.data.repository.RemoteConfigManager;
import app.data.repository.RemoteConfigManagerFactory;
import app.core.AnalyticsTracker;
import app.core.AnalyticsTrackerProvider;
import app.di.context.ContextSource;

import d.e.c.c0.e;

/**
 * App-level component built from a ContextSource. The constructor wires the database, repository,
 * remote config and TouchViewModel providers.
 */
public final class ApplicationComponentImpl implements AppComponent {

    public q.a.a<TouchViewModel> viewModelFactory;

    @Override
    public Application getApplication() {
        Application application = this.deps.getApplication();
        e.o(application, "Cannot return null from a non-@Nullable component method");
        return application;
    }

    /**
     * Reads through imageRepositoryProvider, not imageRepositoryFactory. The latter builds a new
     * AppRepository on every get().
     */
    @Override
    public ImageRepository getImageRepository() {
        return imageRepositoryProvider.get();
    }

    /**
     * Order matters here. contextProvider must come before the database provider, and that before
     * ImageDaoFactory. imageRepositoryProvider and the RemoteConfigManager provider must both
     * exist before TouchViewModelFactory, which takes them.
     */
    public ApplicationComponentImpl(ContextSource contextSource) {
        this.deps = contextSource;
        this.contextProvider = new ContextProvider(contextSource);
        q.a.a<AppDatabase> databaseSource = o.a.a.a(new DatabaseProvider(this.contextProvider));
        this.databaseProvider = databaseSource;
        ImageDaoFactory imageDaoFactory = new ImageDaoFactory(databaseSource);
        this.imageRepositoryFactory = imageDaoFactory;
        this.imageRepositoryProvider = o.a.c.a(imageDaoFactory);
        ApplicationProvider applicationProvider = new ApplicationProvider(this.deps);
        this.applicationProvider = applicationProvider;
        this.dataSourceProvider = o.a.c.a(new AnalyticsTrackerProvider(applicationProvider));
        q.a.a<RemoteConfigManager> remoteConfigSource = o.a.c.a(RemoteConfigManagerFactory.InstanceHolder.instance);
        // daoProvider holds the RemoteConfigManager provider despite its name.
        // imageRepositoryFactory likewise holds the unwrapped AppRepository factory.
        this.daoProvider = remoteConfigSource;
        this.viewModelFactory = new TouchViewModelFactory(remoteConfigSource, this.imageRepositoryProvider);
    }

    public final ContextSource deps;

    public q.a.a<Application> applicationProvider;

    public q.a.a<ImageRepository> imageRepositoryProvider;

    public q.a.a<AnalyticsTracker> dataSourceProvider;

    public q.a.a<AppRepository> imageRepositoryFactory;

    public q.a.a<RemoteConfigManager> daoProvider;

    public q.a.a<Context> contextProvider;

    public q.a.a<AppDatabase> databaseProvider;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public ContextSource deps;
    }

    /**
     * Each get() asks the ContextSource again. A null Application is reported with the message on
     * the check.
     */
    public static class ApplicationProvider implements q.a.a {

        public ApplicationProvider(ContextSource contextSource) {
            this.deps = contextSource;
        }

        @Override
        public Object get() {
            Application application = this.deps.getApplication();
            e.o(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }

        public final ContextSource deps;
    }

    /**
     * Each get() asks the ContextSource for its Context again. A null Context is reported the same
     * way.
     */
    public static class ContextProvider implements q.a.a {

        public ContextProvider(ContextSource contextSource) {
            this.deps = contextSource;
        }

        @Override
        public Object get() {
            Context context = this.deps.getContext();
            e.o(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public final ContextSource deps;
    }
}
