package base.core.data.cache;

/** A value loaded from the server that stays usable in memory for ttlMillis. */
public abstract class MemoryPreloadableCache<T> {
    protected final long ttlMillis;

    protected MemoryPreloadableCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }
}
