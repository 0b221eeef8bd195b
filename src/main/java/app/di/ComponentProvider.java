/*
 * Lets a holder hand out the application-wide AppDependencies to fragment components.
 */
package app.di;

import app.di.application.AppDependencies;

public interface ComponentProvider {
    AppDependencies getAppDependencies();
}
