package app.di.context;

import android.app.Application;
import android.content.Context;

import d.e.c.c0.e;

public final class ContextComponentImpl implements ContextComponent {

    @Override
    public Application getApplication() {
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

    }

    /**
     * getApplication returns the stored field directly. getContext instead goes through
     * contextProvider, so it returns getApplicationContext() of this same Application.
     */
    public ContextComponentImpl(Application application) {
        this.application = application;
        e.o(application, "instance cannot be null");
        // The fixed Application is turned into a provider so ApplicationContextProvider can take
        // it.
        o.a.b instanceFactory = new o.a.b(application);
        this.applicationInstanceProvider = instanceFactory;
        this.contextProvider = o.a.a.a(new ApplicationContextProvider(instanceFactory));
    }

    public final Application application;

    public q.a.a<Application> applicationInstanceProvider;

    public q.a.a<Context> contextProvider;
}
