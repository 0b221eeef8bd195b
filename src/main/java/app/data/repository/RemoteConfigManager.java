package app.data.repository;

import d.e.a.d.d.o.m_2;
import d.e.a.d.l.d_2;
import d.e.a.d.l.f0;
import d.e.a.d.l.i;
import d.e.a.d.l.k_2;
import d.e.c.d0.e;
import d.e.c.d0.g;
import d.e.c.d0.l;

/**
 * Reads both tap values from the config as it stands now, then starts a fetch. Until that fetch
 * completes, the fields hold these initial reads.
 */
public final class RemoteConfigManager {

    public final g remoteConfig;

    public RemoteConfigManager() {
        g config = g.c();
        r.q.c.g.b(config, "FirebaseRemoteConfig.getInstance()");
        remoteConfig = config;
        tapForAd = (int) remoteConfig.d("TapForAd");
        tapForOnboarding = (int) remoteConfig.d("TapForOnboarding");
        g fetchConfig = remoteConfig;
        l.b builder = new l.b();
        r.q.c.g.f(builder, "$receiver");
        builder.b(3600L);
        l settings = builder.a();
        r.q.c.g.b(settings, "builder.build()");
        m_2.h(fetchConfig.c_3, new e(fetchConfig, settings));
        i<Boolean> fetchTask = remoteConfig.a();
        // re-read both values once the fetch has completed
        d_2<Boolean> listener = new d_2<Boolean>() {
            @Override
            public final void a(i<Boolean> it) {
                r.q.c.g.f(it, "it");
                RemoteConfigManager manager = RemoteConfigManager.this;
                manager.tapForOnboarding = (int) manager.remoteConfig.d("TapForOnboarding");

                RemoteConfigManager manager2 = RemoteConfigManager.this;
                manager2.tapForAd = (int) manager2.remoteConfig.d("TapForAd");
            }
        };

        // The listener never checks whether the task succeeded, so both fields are re-read even
        // after a failed fetch.
        f0 taskImpl = (f0) fetchTask;
        taskImpl.b(k_2.a, listener);
    }

    public int tapForOnboarding;
    public int tapForAd;
}
