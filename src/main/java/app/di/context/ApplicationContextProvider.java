/*
 * Turns an Application provider into a Context provider: each get() takes the Application and
 * returns its application context, throwing NullPointerException if that is null.
 * ContextComponentImpl wraps it in DoubleCheck, so the lookup runs once there.
 */
package app.di.context;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextProvider implements Provider {

    public ApplicationContextProvider(Provider<Application> provider) {
        applicationProvider = provider;
    }

    @Override
    public Object get() {
        Provider<Application> provider = applicationProvider;
        Application app = provider.get();
        Context applicationContext = app.getApplicationContext();
        Preconditions.checkNotNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return applicationContext;
    }

    public final Provider<Application> applicationProvider;
}
