/*
 * Creates a fresh RemoteConfigManager per get(); ApplicationComponentImpl wraps the single holder
 * instance in SingleCheck.
 */
package app.data.repository;

import javax.inject.Provider;

public final class RemoteConfigManagerFactory implements Provider {

    public static final class InstanceHolder {
        public static final RemoteConfigManagerFactory instance = new RemoteConfigManagerFactory();
    }

    @Override
    public Object get() {
        return new RemoteConfigManager();
    }
}
