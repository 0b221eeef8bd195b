/*
 * Supplies file view models for injection. Every get call reads the application, image repository
 * and media manager from their three providers and builds a new FileViewModel, so nothing is
 * cached between calls.
 */
package app.dalribex.ui;

import android.app.Application;

import javax.inject.Provider;

import app.core.MediaManager;

import app.data.repository.ImageRepository;

public final class PresenterFactory implements Provider {
    public final Provider<Application> applicationProvider;

    public final Provider<ImageRepository> repositoryProvider;

    @Override
    public Object get() {
        // The providers are passed in the order the FileViewModel constructor takes them.
        return new FileViewModel(this.applicationProvider.get(), this.repositoryProvider.get(), this.mediaManagerProvider.get());
    }

    public PresenterFactory(Provider<Application> applicationProvider, Provider<ImageRepository> repositoryProvider, Provider<MediaManager> mediaManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.mediaManagerProvider = mediaManagerProvider;
    }

    public final Provider<MediaManager> mediaManagerProvider;
}
