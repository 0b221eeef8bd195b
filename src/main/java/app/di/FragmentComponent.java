/*
 * Declares what fragments obtain from a per-screen graph: a view-model factory, a permission
 * checker and a deferred analytics tracker. Its Injector builds a FragmentComponentImpl from an
 * AppDependencies.
 */
package app.di;

import app.core.AnalyticsTracker;
import app.core.PermissionChecker;
import app.di.application.AppDependencies;
import app.viewmodel.ViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public interface FragmentComponent {

    Injector Companion = Injector.instance;

    ViewModelFactory getViewModelFactory();

    PermissionChecker getPermissionChecker();

    Provider<AnalyticsTracker> getAnalyticsTrackerProvider();

    final class Injector {

        public static final Injector instance = new Injector();

        /**
         * The builder field is set before the check, so a null argument fails with
         * IllegalStateException from checkBuilderRequirement.
         */
        public final FragmentComponent create(AppDependencies activityProvider) {
            FragmentComponentImpl.Builder builder = FragmentComponentImpl.builder();
            builder.deps = activityProvider;
            Preconditions.checkBuilderRequirement(activityProvider, AppDependencies.class);
            FragmentComponentImpl fragmentComponent = new FragmentComponentImpl(builder.deps);
            return fragmentComponent;
        }
    }
}
