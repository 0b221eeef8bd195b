/*
 * Injection provider whose get builds a new MediaManager on each call; the nested holder keeps one
 * shared provider instance.
 */
package app.core;

import javax.inject.Provider;

public final class MediaManagerProvider implements Provider {

    public static final class MediaManagerHolder {
        public static final MediaManagerProvider INSTANCE = new MediaManagerProvider();
    }

    @Override
    public Object get() {
        return new MediaManager();
    }
}
