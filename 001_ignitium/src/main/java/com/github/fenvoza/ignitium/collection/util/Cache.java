package com.github.fenvoza.ignitium.collection.util;

import com.github.fenvoza.ignitium.collection.list.XListIterator;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A storage for cached objects that can be referenced by a key.
 *
 * @param <E> Type of the keys.
 * @param <F> Type of the objects.
 */
public class Cache<E, F> implements Iterable<Pair<E, F>> {
    /**
     * Every method except iterator() locks on this cache instance.
     */
    private final XMap<E, F> map;

    /** Creates an empty cache. */
    public Cache() {
        this.map = new XLinkedMap<>();
    }

    /**
     * Asserts that a cached value is of a required type.
     *
     * @param key   Key of the cached value.
     * @param check Type that the cached value is.
     * @return True if key exists and the type matches.
     */
    public synchronized boolean assertType(@Nonnull final E key, @Nonnull final Class<? extends F> check) {
        return this.map.assertType(key, check);
    }

    /** Clears the cache. */
    public synchronized void clear() {
        this.map.clear();
    }

    /**
     * True if the cache contains the key name.
     *
     * @param key Key of the cached value.
     * @return True if already saved in the cache.
     */
    public synchronized boolean contains(@Nonnull final E key) {
        return this.map.containsKey(key);
    }

    /**
     * Gets an object from the cache.
     *
     * @param key Key of the cached value.
     * @return Cached object or null if not yet cached.
     */
    @Nullable
    public synchronized F getCached(@Nonnull final E key) {
        return this.map.get(key);
    }

    /**
     * Saves an object to the cache.
     *
     * @param key   Key of the object.
     * @param value Object that should be saved.
     * @return Passed object.
     */
    @Nonnull
    public synchronized F insert(@Nonnull final E key, @Nonnull final F value) {
        // Returns the value so a result can be stored and used in one expression, e.g. return
        // cache.insert(key, compute(key)).
        this.map.set(key, value);
        return value;
    }

    @Nonnull
    @Override
    public XListIterator<Pair<E, F>> iterator() {
        // Takes no lock and hands out the backing map's iterator. Callers iterating while other
        // threads change the cache must synchronize on the cache themselves.
        return this.map.iterator();
    }

    /**
     * Removes an object from the cache.
     *
     * @param key Key of the object.
     * @return True if cache contained the cached value.
     */
    public synchronized boolean remove(@Nonnull final E key) {
        return this.map.removeKey(key);
    }
}
