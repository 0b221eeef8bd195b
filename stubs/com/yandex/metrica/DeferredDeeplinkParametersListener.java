// Stand-in for AppMetrica's DeferredDeeplinkParametersListener.
package com.yandex.metrica;

import java.util.Map;

public interface DeferredDeeplinkParametersListener {
    enum Error {
        /**
         * Only NO_REFERRER exists here; AppMetrica's enum also has other error values.
         */
        NO_REFERRER("No install referrer");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    void onParametersLoaded(Map<String, String> parameters);

    void onError(Error error, String referrer);
}
