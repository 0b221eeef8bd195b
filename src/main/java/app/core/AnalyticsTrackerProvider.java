/*
 * Dependency-injection provider that resolves the Application from its own provider on every get
 * and wraps it in a new AnalyticsTracker, so each call yields a fresh tracker.
 */
package app.core;

import android.app.Application;

import javax.inject.Provider;

public final class AnalyticsTrackerProvider implements Provider {
    public final Provider<Application> applicationProvider;

    public AnalyticsTrackerProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = this.applicationProvider.get();
        return new AnalyticsTracker(application);
    }
}
