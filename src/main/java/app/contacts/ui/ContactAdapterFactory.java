/*
 * Supplies ContactViewModel instances for injection, passing whatever Application and
 * ImageRepository the two providers hand out at the moment of the call.
 */
package app.contacts.ui;

import android.app.Application;

import javax.inject.Provider;

import app.data.repository.ImageRepository;

/**
 * Each get() reads both providers and builds a new ContactViewModel. Nothing is kept between
 * calls.
 */
public final class ContactAdapterFactory implements Provider<ContactViewModel> {
    public final Provider<Application> applicationProvider;
    public final Provider<ImageRepository> repositoryProvider;

    @Override
    public ContactViewModel get() {
        // Both providers are read here rather than in the constructor, so their values are fetched
        // fresh on each call.
        return new ContactViewModel(applicationProvider.get(), repositoryProvider.get());
    }

    public ContactAdapterFactory(Provider<Application> applicationProvider, Provider<ImageRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
