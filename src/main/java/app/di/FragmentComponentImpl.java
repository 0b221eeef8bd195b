package app.di;

import android.app.Application;

import app.data.repository.ImageRepository;
import app.di.application.AppDependencies;
import app.viewmodel.ViewModelFactory;
import app.contacts.ui.ContactAdapterFactory;
import app.contacts.ui.ContactViewModel;
import app.core.AnalyticsTracker;
import app.core.AnalyticsTrackerProvider;
import app.core.MediaManager;
import app.core.MediaManagerProvider;
import app.core.PermissionChecker;
import app.core.PermissionCheckerProvider;
import app.dornelin.AdapterFactory;
import app.dornelin.ImageViewModel;
import app.dalribex.ui.FileViewModel;
import app.dalribex.ui.PresenterFactory;

import d.e.a.d.d.o.m_2;
import d.e.b.b.h;
import d.e.c.c0.e;

/**
 * Fragment-level component. The constructor wires the view model providers from AppDependencies,
 * and getViewModelFactory maps each view model class to its provider.
 */
public final class FragmentComponentImpl implements FragmentComponent {

    public ViewModelFactory getViewModelFactory() {
        // Field names do not match their types, so go by the declared type.
        // viewModelFactoryProvider holds the ContactViewModel provider, adapterFactoryProvider the
        // FileViewModel one, and viewModelProvider the ImageViewModel one.
        q.a.a<ContactViewModel> contactProvider = this.viewModelFactoryProvider;
        q.a.a<FileViewModel> fileProvider = this.adapterFactoryProvider;
        q.a.a<ImageViewModel> imageProvider = this.viewModelProvider;
        Class<ContactViewModel> cls = ContactViewModel.class;
        m_2.u(cls, contactProvider);
        Class<FileViewModel> cls2 = FileViewModel.class;
        m_2.u(cls2, fileProvider);
        Class<ImageViewModel> cls3 = ImageViewModel.class;
        m_2.u(cls3, imageProvider);
        // The array alternates class and provider in the same three pairs as above. A new
        // ViewModelFactory is built on every call.
        ViewModelFactory viewModelFactory = new ViewModelFactory(h.c(3, new Object[]{cls, contactProvider, cls2, fileProvider, cls3, imageProvider}));
        return viewModelFactory;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public AppDependencies deps;

    }

    /**
     * Order matters here. applicationProvider and imageRepositoryProvider must be set before
     * ContactAdapterFactory, PresenterFactory and AdapterFactory, which take them. The
     * MediaManager provider must also exist before the last two.
     */
    public FragmentComponentImpl(AppDependencies appDependencies) {
        this.applicationProvider = new ApplicationProvider(appDependencies);
        this.repositoryFactory = o.a.c.a(new AnalyticsTrackerProvider(this.applicationProvider));
        this.preferencesProvider = o.a.c.a(PermissionCheckerProvider.InstanceHolder.instance);
        RepositoryProvider repositoryProvider = new RepositoryProvider(appDependencies);
        this.imageRepositoryProvider = repositoryProvider;
        ContactAdapterFactory contactAdapterFactory = new ContactAdapterFactory(this.applicationProvider, repositoryProvider);
        this.viewModelFactoryProvider = contactAdapterFactory;
        q.a.a<MediaManager> mediaManagerSource = o.a.c.a(MediaManagerProvider.InstanceHolder.instance);
        this.navigatorProvider = mediaManagerSource;
        // PresenterFactory and AdapterFactory share the same MediaManager provider.
        PresenterFactory presenterFactory = new PresenterFactory(this.applicationProvider, this.imageRepositoryProvider, mediaManagerSource);
        this.adapterFactoryProvider = presenterFactory;
        AdapterFactory adapterFactory = new AdapterFactory(this.applicationProvider, this.imageRepositoryProvider, this.navigatorProvider);
        this.viewModelProvider = adapterFactory;
    }

    public q.a.a<Application> applicationProvider;

    public q.a.a<AnalyticsTracker> repositoryFactory;

    public q.a.a<PermissionChecker> preferencesProvider;

    public q.a.a<ImageRepository> imageRepositoryProvider;

    public q.a.a<ContactViewModel> viewModelFactoryProvider;

    public q.a.a<MediaManager> navigatorProvider;

    public q.a.a<FileViewModel> adapterFactoryProvider;

    public q.a.a<ImageViewModel> viewModelProvider;

    /**
     * Nothing is kept here: each get() asks AppDependencies for the Application again.
     */
    public static class ApplicationProvider implements q.a.a {

        public ApplicationProvider(AppDependencies appDependencies) {
            this.deps = appDependencies;
        }

        @Override
        public Object get() {
            Application application = this.deps.getApplication();
            e.o(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }

        public final AppDependencies deps;
    }

    /**
     * Each get() asks AppDependencies for the repository again, so view models receive whatever it
     * returns at that moment.
     */
    public static class RepositoryProvider implements q.a.a {

        public RepositoryProvider(AppDependencies appDependencies) {
            this.deps = appDependencies;
        }

        @Override
        public Object get() {
            ImageRepository imageRepository = this.deps.getImageRepository();
            e.o(imageRepository, "Cannot return null from a non-@Nullable component method");
            return imageRepository;
        }

        public final AppDependencies deps;
    }

}
