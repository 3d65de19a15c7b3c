/*
 * Lazily creates two shared singletons: a provider manager filled with four identifier sources in
 * a fixed order and then reloaded, and an IdStore loaded from app storage on first access.
 */
package com.umeng.analytics.id;

import android.content.Context;

public class IdRegistry {

    private static IdProviderManager manager;
    private static IdStore store;

    public static IdProviderManager getManager(Context context) {
        if (manager == null) {
            manager = new IdProviderManager(context);
            manager.addProvider(new ImeiIdProvider(context));
            manager.addProvider(new DeviceIdentifierProvider(context));
            manager.addProvider(new AndroidIdProvider(context));
            manager.addProvider(new SdcardIdReader(context));
            // reload runs only after all four providers are added, so it sees the full list; later
            // calls return this same instance and ignore their context argument.
            manager.reload();
        }
        return manager;
    }

    public static IdStore getStore(Context context) {
        if (store == null) {
            store = new IdStore(context);
            store.load();
        }
        return store;
    }
}
