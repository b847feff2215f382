package app.typecache;

import app.classcache.ClassCache;
import app.classcache.ClassHandle;

/**
 * Holds the process-wide {@link ClassCache}.
 *
 * <p>Obtain a cached {@link ClassHandle} with {@link #forClass(Class)}.</p>
 */
public abstract class TypeCacheHolder {

    /**
     * One cache instance is shared by every caller in the process and is built once, when this
     * class is first loaded.
     */
    private static final ClassCache typeCache = new ClassCache(TypeCacheConfig.get());

    /**
     * Get the {@link ClassHandle} for the given class from the shared cache.
     *
     * @param clazz the class to handle
     * @return the cached class handle
     */
    public static ClassHandle forClass(Class clazz) {
        // Repeated calls for the same class go through the shared cache instead of each building a
        // handle.
        return typeCache.get(clazz);
    }
}
