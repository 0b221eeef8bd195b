/*
 * Wires the fragment-level object graph from an AppDependencies. The constructor turns the
 * dependency's Application and ImageRepository into providers, memoizes the analytics tracker,
 * permission checker and media manager with SingleCheck, and passes these to three view-model
 * factories. getViewModelFactory maps each view-model class to its factory, so a ViewModelFactory
 * can create ContactViewModel, FileViewModel or ImageViewModel on demand. Providers are kept in
 * fields, so every getter call reuses the same memoized instances for the component's lifetime.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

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

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {

    @Override
    public ViewModelFactory getViewModelFactory() {
        // Reads the providers from fields, so every factory built shares the same underlying
        // view-model providers.
        Provider<ContactViewModel> contactProvider = this.contactViewModelProvider;
        Provider<FileViewModel> fileProvider = this.fileViewModelProvider;
        Provider<ImageViewModel> imageProvider = this.imageViewModelProvider;
        Class<ContactViewModel> cls = ContactViewModel.class;
        Class<FileViewModel> cls2 = FileViewModel.class;
        Class<ImageViewModel> cls3 = ImageViewModel.class;
        // The map holds the same three pairs as above. A new ViewModelFactory is built on every
        // call.
        Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();
        creators.put(cls, contactProvider);
        creators.put(cls2, fileProvider);
        creators.put(cls3, imageProvider);
        ViewModelFactory viewModelFactory = new ViewModelFactory(creators);
        return viewModelFactory;
    }

    /**
     * Memoized by SingleCheck, so repeated calls return the first PermissionChecker created by
     * this component.
     */
    @Override
    public PermissionChecker getPermissionChecker() {
        return permissionCheckerProvider.get();
    }

    /**
     * Returns the provider itself, letting callers defer creating the tracker until first use; it
     * is the memoized SingleCheck wrapper.
     */
    @Override
    public Provider<AnalyticsTracker> getAnalyticsTrackerProvider() {
        return analyticsTrackerProvider;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public AppDependencies deps;

    }

    /**
     * Order matters: applicationProvider must exist before the tracker and view-model factories
     * take it, and the media manager provider before PresenterFactory and AdapterFactory.
     */
    public FragmentComponentImpl(AppDependencies appDependencies) {
        this.applicationProvider = new ApplicationProvider(appDependencies);
        this.analyticsTrackerProvider = SingleCheck.provider(new AnalyticsTrackerProvider(this.applicationProvider));
        this.permissionCheckerProvider = SingleCheck.provider(PermissionCheckerProvider.PermissionCheckerHolder.INSTANCE);
        // Not memoized: each get() asks appDependencies again, so any caching is up to that side.
        RepositoryProvider repositoryProvider = new RepositoryProvider(appDependencies);
        this.imageRepositoryProvider = repositoryProvider;
        ContactAdapterFactory contactAdapterFactory = new ContactAdapterFactory(this.applicationProvider, repositoryProvider);
        this.contactViewModelProvider = contactAdapterFactory;
        // The FileViewModel and ImageViewModel factories share this one provider, so both get the
        // same MediaManager.
        Provider<MediaManager> mediaManagerSource = SingleCheck.provider(MediaManagerProvider.MediaManagerHolder.INSTANCE);
        this.mediaManagerProvider = mediaManagerSource;
        PresenterFactory presenterFactory = new PresenterFactory(this.applicationProvider, this.imageRepositoryProvider, mediaManagerSource);
        this.fileViewModelProvider = presenterFactory;
        AdapterFactory adapterFactory = new AdapterFactory(this.applicationProvider, this.imageRepositoryProvider, this.mediaManagerProvider);
        this.imageViewModelProvider = adapterFactory;
    }

    /**
     * Shared by the tracker and all three view-model factories.
     */
    public Provider<Application> applicationProvider;

    public Provider<AnalyticsTracker> analyticsTrackerProvider;

    public Provider<PermissionChecker> permissionCheckerProvider;

    public Provider<ImageRepository> imageRepositoryProvider;

    public Provider<ContactViewModel> contactViewModelProvider;

    public Provider<MediaManager> mediaManagerProvider;

    public Provider<FileViewModel> fileViewModelProvider;

    public Provider<ImageViewModel> imageViewModelProvider;

    /**
     * Reads the Application from the dependencies on every get(); a null result throws
     * NullPointerException with the given message.
     */
    public static class ApplicationProvider implements Provider {

        public ApplicationProvider(AppDependencies appDependencies) {
            this.deps = appDependencies;
        }

        @Override
        public Object get() {
            Application application = this.deps.getApplication();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }

        public final AppDependencies deps;
    }

    /**
     * Same pattern as ApplicationProvider, but for the ImageRepository.
     */
    public static class RepositoryProvider implements Provider {

        public RepositoryProvider(AppDependencies appDependencies) {
            this.deps = appDependencies;
        }

        @Override
        public Object get() {
            ImageRepository imageRepository = this.deps.getImageRepository();
            Preconditions.checkNotNull(imageRepository, "Cannot return null from a non-@Nullable component method");
            return imageRepository;
        }

        public final AppDependencies deps;
    }

}
