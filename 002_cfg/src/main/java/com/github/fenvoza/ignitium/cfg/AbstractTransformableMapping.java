package com.github.fenvoza.ignitium.cfg;

import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.tuple.PairLeftComparator;
import com.github.fenvoza.ignitium.collection.view.XTranslatedView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base of a mapping of string keys to values that can be loaded from a resource and saved
 * to an output resource.
 */
public abstract class AbstractTransformableMapping extends Base implements Iterable<Pair<String, Object>> {
    /**
     * Holds the entries; its order is the order of iteration and of a save.
     */
    private final XMap<String, Object> table;

    protected AbstractTransformableMapping(@Nonnull XMap<String, Object> table) {
        this.table = table;
    }

    /**
     * Removes every entry of this mapping.
     */
    public void clear() { table.clear(); }

    /**
     * Gets the value of the given key.
     *
     * @param key The key.
     * @return The value; or null if this mapping does not contain the key.
     */
    @Nullable
    public Object get(@Nonnull String key) { return table.get(key); }

    @Nonnull
    @Override
    public Iterator<Pair<String, Object>> iterator() { return table.iterator(); }

    /**
     * Gets the keys of this mapping, in the order of its entries.
     *
     * @return A view of the keys.
     */
    @Nonnull
    public XView<String> keys() { return new XTranslatedView<>(table, Pair::getLeft); }

    /**
     * Reads the entries of this mapping from the given resource.
     *
     * @param input The resource to read from.
     * @throws IOException If the resource could not be read.
     */
    public abstract void load(@Nonnull Resource input) throws IOException;

    /**
     * Writes the entries of this mapping to the given output resource.
     *
     * @param output The output resource to write to.
     * @throws IOException If the output could not be written.
     */
    public abstract void save(@Nonnull OutputResource output) throws IOException;

    /**
     * Sets the value of the given key, replacing the value of a key already present.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void set(@Nonnull String key, @Nullable Object value) { table.set(key, value); }

    /**
     * Gets the number of entries in this mapping.
     *
     * @return The entry count.
     */
    public int size() { return table.size(); }

    /**
     * Orders the entries of this mapping by their keys.
     */
    public void sort() {
        List<Pair<String, Object>> entries = new ArrayList<>(size());

        table.forEach(entries::add);
        entries.sort(new PairLeftComparator<>());
        table.clear();

        for(Pair<String, Object> entry: entries)
            table.add(entry.getLeft(), entry.getRight());
    }

    @Nonnull
    @Override
    protected Object[] stringValues() { return new Object[] { table }; }
}
