package app.di;

import app.di.application.AppDependencies;

import d.e.c.c0.e;

public interface FragmentComponent {

    Injector Companion = Injector.instance;

    final class Injector {

        public static final Injector instance = new Injector();

        /**
         * Passes the given dependencies through the builder into a new FragmentComponentImpl.
         * Every call returns a fresh component.
         */
        public final FragmentComponent create(AppDependencies activityProvider) {
            r.q.c.g.f(activityProvider, "activityProvider");
            FragmentComponentImpl.Builder builder = FragmentComponentImpl.builder();
            builder.deps = activityProvider;
            e.m(activityProvider, AppDependencies.class);
            FragmentComponentImpl fragmentComponent = new FragmentComponentImpl(builder.deps);
            r.q.c.g.b(fragmentComponent, "DaggerFragmentComponent.\u2026\n                .build()");
            return fragmentComponent;
        }
    }
}
