package app.dornelin;

import android.app.Application;

import app.core.MediaManager;
import app.data.repository.ImageRepository;

/**
 * Each get() reads all three providers and builds a new ImageViewModel. Nothing is kept between
 * calls.
 */
public final class AdapterFactory implements q.a.a {
    public final q.a.a<Application> applicationProvider;
    public final q.a.a<ImageRepository> imageRepositoryProvider;
    /**
     * Supplies the MediaManager passed as the view model's third argument.
     */
    public final q.a.a<MediaManager> preferencesProvider;

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        ImageRepository imageRepository = imageRepositoryProvider.get();
        MediaManager mediaManager = preferencesProvider.get();
        return new ImageViewModel(application, imageRepository, mediaManager);
    }

    public AdapterFactory(q.a.a<Application> applicationProvider, q.a.a<ImageRepository> imageRepositoryProvider, q.a.a<MediaManager> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }
}
