package app.config;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.q2_2;
import com.google.android.gms.internal.measurement.v_2;

import java.util.LinkedHashMap;

import cache.BoundedCache;
import validation.Checks;

/* Cache of up to 20 entries keyed by app id; a miss applies or loads the app's stored
   config and reads the app's entry from a snapshot of the store's cache. */
public final class ConfigCache extends BoundedCache {
    public final AppConfigStore config;

    public ConfigCache(AppConfigStore config) {
        super(20);
        this.config = config;
    }

    @Override
    public final Object create(Object seed) {
        String appId = (String) seed;
        Checks.checkNotEmpty(appId);
        AppConfigStore config = this.config;
        // prepare() runs before the store's maps are read.
        config.prepare();
        Checks.checkNotEmpty(appId);
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        q2_2 stored = (q2_2) config.configs.getOrDefault(appId, null);
        // With no stored config, or one whose o() is 0, appCache is never read.
        if (stored == null || stored.o() == 0) {
            return null;
        }
        // The stored config is applied before appCache is read, so the entry read below reflects
        // it.
        if (config.configs.containsKey(appId) && ((q2_2) config.configs.getOrDefault(appId, null)) != null) {
            config.applyConfig(appId, (q2_2) config.configs.getOrDefault(appId, null));
        } else {
            config.loadConfig(appId);
        }
        BoundedCache appCache = config.appCache;
        LinkedHashMap map;
        synchronized (appCache) {
            // The copy is taken under appCache's own monitor, and the lookup then runs on this
            // snapshot.
            map = new LinkedHashMap<>(appCache.map);
        }
        return (v_2) map.get(appId);
    }
}
