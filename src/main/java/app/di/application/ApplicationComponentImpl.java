/*
 * Builds the application-wide object graph from a ContextSource. The Context feeds a
 * DoubleCheck-memoized AppDatabase, which feeds the repository factory; the repository,
 * Application, analytics tracker and remote-config manager are held as providers and handed on to
 * TouchViewModelFactory. The class answers AppDependencies by delegating getApplication to the
 * ContextSource and getImageRepository to the memoized repository provider.
 */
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class ApplicationComponentImpl implements AppComponent {

    public Provider<TouchViewModel> touchViewModelProvider;

    @Override
    public Application getApplication() {
        // Asked anew on each call; a null Application throws NullPointerException.
        Application application = this.deps.getApplication();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        return application;
    }

    /**
     * Reads through imageRepositoryProvider, not appRepositoryFactory. The latter builds a new
     * AppRepository on every get().
     */
    @Override
    public ImageRepository getImageRepository() {
        return imageRepositoryProvider.get();
    }

    public ApplicationComponentImpl(ContextSource contextSource) {
        this.deps = contextSource;
        this.contextProvider = new ContextProvider(contextSource);
        // DoubleCheck makes the database a locked, thread-safe single instance within this
        // component.
        Provider<AppDatabase> databaseSource = DoubleCheck.provider(new DatabaseProvider(this.contextProvider));
        this.databaseProvider = databaseSource;
        ImageDaoFactory imageDaoFactory = new ImageDaoFactory(databaseSource);
        this.appRepositoryFactory = imageDaoFactory;
        // The same factory is kept twice: raw in appRepositoryFactory, where each get() makes a
        // new AppRepository, and wrapped in SingleCheck, which keeps the first one.
        this.imageRepositoryProvider = SingleCheck.provider(imageDaoFactory);
        ApplicationProvider applicationProvider = new ApplicationProvider(this.deps);
        this.applicationProvider = applicationProvider;
        this.analyticsTrackerProvider = SingleCheck.provider(new AnalyticsTrackerProvider(applicationProvider));
        // SingleCheck turns the shared factory, which builds a new manager per call, into one
        // RemoteConfigManager, so later gets reuse the first manager and its fetch.
        Provider<RemoteConfigManager> remoteConfigSource = SingleCheck.provider(RemoteConfigManagerFactory.InstanceHolder.instance);
        this.remoteConfigManagerProvider = remoteConfigSource;
        // The view-model factory receives memoized providers, so any repository or manager it
        // draws from them is the shared one.
        this.touchViewModelProvider = new TouchViewModelFactory(remoteConfigSource, this.imageRepositoryProvider);
    }

    public final ContextSource deps;

    public Provider<Application> applicationProvider;

    public Provider<ImageRepository> imageRepositoryProvider;

    public Provider<AnalyticsTracker> analyticsTrackerProvider;

    public Provider<AppRepository> appRepositoryFactory;

    public Provider<RemoteConfigManager> remoteConfigManagerProvider;

    public Provider<Context> contextProvider;

    public Provider<AppDatabase> databaseProvider;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public ContextSource deps;

        /**
         * Rejects null at once with NullPointerException instead of waiting for build().
         */
        public Builder appProvider(ContextSource contextSource) {
            this.deps = Preconditions.checkNotNull(contextSource);
            return this;
        }

        /**
         * Throws IllegalStateException if appProvider was never called.
         */
        public ApplicationComponentImpl build() {
            Preconditions.checkBuilderRequirement(deps, ContextSource.class);
            return new ApplicationComponentImpl(deps);
        }
    }

    /**
     * Delegates to the ContextSource each time; the analytics tracker provider is built on it.
     */
    public static class ApplicationProvider implements Provider {

        public ApplicationProvider(ContextSource contextSource) {
            this.deps = contextSource;
        }

        @Override
        public Object get() {
            Application application = this.deps.getApplication();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }

        public final ContextSource deps;
    }

    /**
     * Reads the Context from the ContextSource on each get(); null throws NullPointerException.
     */
    public static class ContextProvider implements Provider {

        public ContextProvider(ContextSource contextSource) {
            this.deps = contextSource;
        }

        @Override
        public Object get() {
            Context context = this.deps.getContext();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public final ContextSource deps;
    }
}
