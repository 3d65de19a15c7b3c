/*
 * Coordinates a set of IdProvider instances. reload restores each provider's saved state from
 * settings keyed by its name, then drops those past their change limit. refreshIfDue polls
 * providers at most once per interval, and persist writes their serialized state back. buildCache
 * collects the records, keyed by name, and all history entries of providers still within the limit
 * into an m object that getCache returns. cache stays null until buildCache first runs.
 */
package com.umeng.analytics.id;

import android.content.Context;

import com.umeng.analytics.d.k;
import com.umeng.analytics.d.l;
import com.umeng.analytics.d.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IdProviderManager {

    private m cache = null;
    private Set<IdProvider> providers = new HashSet<IdProvider>();
    private Context context;
    /**
     * Minimum milliseconds between refresh passes; the default 86400000 is one day.
     */
    private long interval;
    /**
     * Starts at 0, so the first refreshIfDue call runs at once.
     */
    private long lastRun;


    private void buildCache() {
        m newCache = new m();
        Map<String, l> records = new HashMap<String, l>();
        List<k> entries = new ArrayList<k>();

        for (IdProvider provider : providers) {
            // Providers past their change limit contribute neither records nor entries.
            if (!provider.withinChangeLimit()) {
                continue;
            }
            if (provider.getRecord() != null) {
                records.put(provider.getName(), provider.getRecord());
            }
            List<k> providerEntries = provider.getEntries();
            if (provider.getEntries() != null && !provider.getEntries().isEmpty()) {
                entries.addAll(providerEntries);
            }
        }

        newCache.a(entries);
        newCache.a(records);
        cache = newCache;
    }

    public void refreshIfDue() {
        long now = System.currentTimeMillis();
        if (now - lastRun >= interval) {
            boolean changed = false;
            for (IdProvider provider : providers) {
                // An over-limit provider is not refreshed, but it still marks the pass as changed,
                // so the cache is rebuilt without it.
                if (!provider.withinChangeLimit()) {
                    changed = true;
                    continue;
                }
                if (provider.refresh()) {
                    changed = true;
                }

            }
            if (changed) {
                buildCache();
                persist();
            }
            // lastRun advances even when nothing changed, so the next pass waits a full interval.
            lastRun = now;
        }
    }

    public IdProviderManager(Context context) {
        this.context = context;
        this.interval = 86400000;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Providers are held in a HashSet, so iteration order is unspecified and adding the same
     * instance twice has no effect.
     */
    public void addProvider(IdProvider provider) {
        providers.add(provider);
    }

    public String describe() {
        return null;
    }

    /**
     * Clears the history of every provider within its limit; records are kept.
     */
    public void resetEntries() {
        boolean changed = false;
        for (IdProvider provider : providers) {
            if (!provider.withinChangeLimit()) {
                continue;
            }
            List<k> entries = provider.getEntries();
            if (entries != null && !entries.isEmpty()) {
                provider.setEntries(null);
                changed = true;
            }
        }
        if (changed) {
            // The cache is not rebuilt here; only b(false) is called on it before saving.
            cache.b(false);
            persist();
        }
    }

    public m getCache() {
        return cache;
    }

    public void reload() {
        com.umeng.analytics.b.m settings = com.umeng.analytics.b.m.a(context);

        // Removal happens in a second loop because removing from the HashSet while iterating it
        // would throw ConcurrentModificationException.
        List<IdProvider> stale = new ArrayList<IdProvider>(providers.size());

        for (IdProvider provider : providers) {
            // Saved state is keyed by provider name, the same key persist writes.
            String raw = settings.a(provider.getName(), null);
            if (raw != null) {
                provider.load(raw);
            }
            if (!provider.withinChangeLimit()) {
                stale.add(provider);
            }
        }

        for (IdProvider provider : stale) {
            providers.remove(provider);
        }

        buildCache();
    }

    public void persist() {
        com.umeng.analytics.b.m settings = com.umeng.analytics.b.m.a(context);
        com.umeng.analytics.b.m.a_2 editor = settings.a();
        for (IdProvider provider : providers) {
            String serialized = provider.serialize();
            if (serialized != null) {
                editor.a(provider.getName(), serialized);
            }
        }
        // All providers are queued on one editor, and b() is called once after the loop.
        editor.b();
    }
}
