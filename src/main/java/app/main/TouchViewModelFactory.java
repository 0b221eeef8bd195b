/*
 * Supplies TouchViewModel through javax.inject, holding one provider for each constructor argument
 * and resolving both on every get.
 */
package app.main;

import app.data.repository.ImageRepository;
import app.data.repository.RemoteConfigManager;

import javax.inject.Provider;

/**
 * Builds a TouchViewModel from the remote config and the repository and caches nothing.
 */
public final class TouchViewModelFactory implements Provider<TouchViewModel> {
    public final Provider<RemoteConfigManager> remoteConfigProvider;

    public final Provider<ImageRepository> repositoryProvider;

    public TouchViewModelFactory(Provider<RemoteConfigManager> remoteConfigProvider, Provider<ImageRepository> repositoryProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TouchViewModel get() {
        // The remote config provider is asked first and the repository provider second, following
        // the constructor's argument order.
        return new TouchViewModel(remoteConfigProvider.get(), repositoryProvider.get());
    }
}
