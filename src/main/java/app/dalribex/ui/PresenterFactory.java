package app.dalribex.ui;

import android.app.Application;

import app.core.MediaManager;

import app.data.repository.ImageRepository;

/**
 * Builds a FileViewModel from three injected sources and caches nothing.
 */
public final class PresenterFactory implements q.a.a {
    public final q.a.a<Application> applicationProvider;

    public final q.a.a<ImageRepository> repositoryProvider;

    @Override
    public Object get() {
        // Every call asks each source again and returns a new FileViewModel, with arguments in
        // application, repository, media manager order.
        return new FileViewModel(this.applicationProvider.get(), this.repositoryProvider.get(), this.mediaManagerProvider.get());
    }

    public PresenterFactory(q.a.a<Application> applicationProvider, q.a.a<ImageRepository> repositoryProvider, q.a.a<MediaManager> mediaManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.mediaManagerProvider = mediaManagerProvider;
    }

    public final q.a.a<MediaManager> mediaManagerProvider;
}
