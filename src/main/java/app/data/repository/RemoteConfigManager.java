/*
 * Exposes two integer tap thresholds read from Firebase Remote Config. The constructor reads them
 * at once from the active config, sets a one-hour minimum fetch interval, starts fetchAndActivate,
 * and re-reads both when that task completes, so the public fields may change after construction.
 */
package app.data.repository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigManager {

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // getDouble is cast to int, so a remote value of 2.9 becomes 2.
        tapForAd = (int) remoteConfig.getDouble("TapForAd");
        tapForOnboarding = (int) remoteConfig.getDouble("TapForOnboarding");
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
        // re-read both values once the fetch has completed
        OnCompleteListener<Boolean> listener = new OnCompleteListener<Boolean>() {
            @Override
            public final void onComplete(Task<Boolean> it) {
                // Runs on success and failure alike; after a failed fetch the re-read returns the
                // previously active values.
                tapForOnboarding = (int) remoteConfig.getDouble("TapForOnboarding");
                tapForAd = (int) remoteConfig.getDouble("TapForAd");
            }
        };

        fetchTask.addOnCompleteListener(listener);
    }

    public int tapForOnboarding;
    public int tapForAd;
}
