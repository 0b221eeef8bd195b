package app.di.context;

import android.app.Application;
import android.content.Context;

import d.e.c.c0.e;

import r.q.c.g;

public final class ApplicationContextProvider implements q.a.a {

    public ApplicationContextProvider(q.a.a<Application> provider) {
        applicationProvider = provider;
    }

    /**
     * Returns the application context rather than the Application itself, so callers get a Context
     * tied to the process, not to an activity. The Application provider is asked again on each
     * call.
     */
    @Override
    public Object get() {
        q.a.a<Application> provider = applicationProvider;
        Application app = provider.get();
        g.f(app, "app");
        Context applicationContext = app.getApplicationContext();
        g.b(applicationContext, "app.applicationContext");
        e.o(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return applicationContext;
    }

    public final q.a.a<Application> applicationProvider;
}
