/*
 * Supplies the Application given to its builder and a Context derived from it. The Application is
 * wrapped in an InstanceFactory, then ApplicationContextProvider turns it into the application
 * context, memoized by DoubleCheck so getContext returns the same Context on every call.
 */
package app.di.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextComponentImpl implements ContextComponent {

    @Override
    public Application getApplication() {
        // Returns the stored field directly, bypassing applicationInstanceProvider.
        return this.application;
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    public static ContextComponent.Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ContextComponent.Builder {

        public Application application;

        @Override
        public ContextComponent.Builder application(Application application) {
            // Null is rejected here with NullPointerException, before build() is reached.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ContextComponent build() {
            // Throws IllegalStateException if application(...) was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new ContextComponentImpl(application);
        }
    }

    /** MainActivity has no injected members: everything it uses is assigned in its onCreate. */
    public void inject(Activity activity) {
    }

    public ContextComponentImpl(Application application) {
        this.application = application;
        // The field is assigned before this check, but a null argument still fails construction
        // here with NullPointerException.
        Preconditions.checkNotNull(application, "instance cannot be null");
        Provider<Application> instanceFactory = InstanceFactory.create(application);
        this.applicationInstanceProvider = instanceFactory;
        this.contextProvider = DoubleCheck.provider(new ApplicationContextProvider(instanceFactory));
    }

    public final Application application;

    public Provider<Application> applicationInstanceProvider;

    public Provider<Context> contextProvider;
}
