package app.data.repository;

/**
 * Each get() builds a new RemoteConfigManager, and each one starts its own fetch.
 */
public final class RemoteConfigManagerFactory implements q.a.a {

    public static final class InstanceHolder {
        public static final RemoteConfigManagerFactory instance = new RemoteConfigManagerFactory();
    }

    @Override
    public Object get() {
        return new RemoteConfigManager();
    }
}
