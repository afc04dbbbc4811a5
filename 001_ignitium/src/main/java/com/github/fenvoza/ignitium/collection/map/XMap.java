package com.github.fenvoza.ignitium.collection.map;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.XListIterator;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A store of key-value pairs in insertion order. Keys are matched with equals.
 *
 * @param <K> Type of the keys.
 * @param <V> Type of the values.
 */
public interface XMap<K, V> extends XStore<Pair<K, V>> {
    /**
     * Appends a pair without looking for an equal key.
     *
     * @param key   Key of the pair.
     * @param value Value of the pair.
     */
    void add(@Nonnull K key, @Nonnull V value);

    /**
     * True if the key has a pair whose value is an instance of a type.
     *
     * @param key  Key of the pair.
     * @param type Type the value must have.
     * @return True if the key is present and its value has the type.
     */
    default boolean assertType(@Nonnull final K key, @Nonnull final Class<?> type) {
        final Pair<K, V> entry = this.getKeyEntry(key);
        return entry != null && type.isInstance(entry.getRight());
    }

    /** Removes every pair. */
    void clear();

    /**
     * True if a pair has the key.
     *
     * @param key Key that should be searched for.
     * @return True if the key is present.
     */
    default boolean containsKey(@Nonnull final K key) {
        return this.getKeyEntry(key) != null;
    }

    /**
     * Gets the value of a key.
     *
     * @param key Key of the pair.
     * @return Value of the first pair with the key, or null if none.
     */
    @Nullable
    default V get(@Nonnull final K key) {
        final Pair<K, V> entry = this.getKeyEntry(key);
        return entry != null ? entry.getRight() : null;
    }

    /**
     * Gets the pair of a key.
     *
     * @param key Key of the pair.
     * @return First pair with the key, or null if none.
     */
    @Nullable
    Pair<K, V> getKeyEntry(@Nonnull K key);

    @Nonnull
    @Override
    XListIterator<Pair<K, V>> iterator();

    /**
     * Removes the pair of a key.
     *
     * @param key Key of the pair.
     * @return True if a pair was removed.
     */
    boolean removeKey(@Nonnull K key);

    /**
     * Creates a view of the pairs whose value is an instance of a type, in map order.
     *
     * @param type Type the values must have.
     * @param <T>  Type of the selected values.
     * @return View of the selected pairs.
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    default <T> XView<Pair<K, T>> selectValueType(@Nonnull final Class<T> type) {
        final XList<Pair<K, T>> list = new XArrayList<>();

        for (final Pair<K, V> entry : this) {
            if (type.isInstance(entry.getRight())) {
                list.add((Pair<K, T>) entry);
            }
        }

        return new XBasicView<>(list);
    }

    /**
     * Replaces the value of the first pair with an equal key, or appends a pair if there is none.
     *
     * @param key   Key of the pair.
     * @param value New value.
     */
    void set(@Nonnull K key, @Nonnull V value);
}
