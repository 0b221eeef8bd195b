/*
 * Injection provider that returns a new PermissionChecker on each get; PermissionCheckerHolder
 * keeps the single provider instance for reuse.
 */
package app.core;

import javax.inject.Provider;

public final class PermissionCheckerProvider implements Provider {

    public static final class PermissionCheckerHolder {
        public static final PermissionCheckerProvider INSTANCE = new PermissionCheckerProvider();
    }

    @Override
    public Object get() {
        return new PermissionChecker();
    }
}
