// Stand-in for AppMetrica's DeferredDeeplinkListener.
package com.yandex.metrica;

public interface DeferredDeeplinkListener {
    enum Error {
        /**
         * Only NO_REFERRER exists here; AppMetrica's enum has more values.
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

    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);
}
