package com.github.fenvoza.ignitium.collection.set.impl;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.set.XSet;
import com.github.fenvoza.ignitium.collection.util.XCollections;

import javax.annotation.Nonnull;

/**
 * A set backed by an array. Elements are compared with equals, so adding is linear in the size.
 *
 * @param <E> Type of stored elements.
 */
public class XArraySet<E> extends XArrayList<E> implements XSet<E> {
    /** Creates an empty set. */
    public XArraySet() {}

    /**
     * Creates an empty set with room for a number of elements.
     *
     * @param capacity Initial capacity.
     */
    public XArraySet(final int capacity) {
        super(capacity);
    }

    /**
     * Adds the element unless an equal one is already held.
     */
    @Override
    public void add(@Nonnull final E object) {
        if (!XCollections.contains(this, object)) {
            super.add(object);
        }
    }
}
