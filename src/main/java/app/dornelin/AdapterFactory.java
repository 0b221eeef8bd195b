/*
 * Builds an ImageViewModel. Each get call pulls an Application, an ImageRepository and a
 * MediaManager from its three providers and passes them to a new view model, so every call returns
 * a separate instance.
 */
package app.dornelin;

import android.app.Application;

import javax.inject.Provider;

import app.core.MediaManager;
import app.data.repository.ImageRepository;

public final class AdapterFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<ImageRepository> imageRepositoryProvider;
    public final Provider<MediaManager> mediaManagerProvider;

    @Override
    public Object get() {
        // The providers are read at get time rather than in the constructor, so whatever each
        // provider returns at that moment is used.
        Application application = applicationProvider.get();
        ImageRepository imageRepository = imageRepositoryProvider.get();
        MediaManager mediaManager = mediaManagerProvider.get();
        return new ImageViewModel(application, imageRepository, mediaManager);
    }

    public AdapterFactory(Provider<Application> applicationProvider, Provider<ImageRepository> imageRepositoryProvider, Provider<MediaManager> mediaManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.mediaManagerProvider = mediaManagerProvider;
    }
}
