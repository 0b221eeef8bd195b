/*
 * Extends ContextSource with a builder contract that takes an Application.
 */
package app.di.context;

import android.app.Application;

public interface ContextComponent extends ContextSource {

    ContextHolder Companion = ContextHolder.instance;

    public final static class ContextHolder {

        public static final ContextHolder instance = new ContextHolder();

        /**
         * Static and unset here, so it stays null until some caller assigns a component.
         */
        public static ContextSource contextComponentInstance;
    }

    public interface Builder {
        Builder application(Application application);

        ContextComponent build();
    }
}
