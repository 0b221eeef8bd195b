// Stand-in for Firebase Remote Config's settings (not served); the stand-in fetches nothing, so the
// values are only kept.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    public final long fetchTimeoutInSeconds;
    public final long minimumFetchIntervalInSeconds;

    FirebaseRemoteConfigSettings(Builder builder) {
        fetchTimeoutInSeconds = builder.fetchTimeout;
        minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
    }

    public static final class Builder {
        long fetchTimeout = 60;
        long minimumFetchInterval = 43200;

        public Builder setFetchTimeoutInSeconds(long seconds) {
            // A negative value is kept in this stub, unlike Firebase, which throws
            // IllegalArgumentException.
            fetchTimeout = seconds;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
