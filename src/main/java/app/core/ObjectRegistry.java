/*
 * Looks up AppMiniModels by key in a shared map, reading it under LOCK. A missing entry or null
 * value yields MiniModelDefaults.EMPTY instead of null.
 */
package app.core;

import java.util.HashMap;

public final class ObjectRegistry {
    public static final HashMap registry = new HashMap();
    public static final Object LOCK = new Object();
    public static AppMiniModels lookup(Object obj) {
        Object found;
        synchronized (LOCK) {
            found = registry.get(obj);
        }
        AppMiniModels models = (AppMiniModels)found;
        return models == null ? MiniModelDefaults.EMPTY : models;
    }

}
