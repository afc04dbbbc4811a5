package com.github.fenvoza.ignitium.collection.store;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Abstract implementation of a {@link XStore}. Its string form and equality come from the
 * elements in iteration order.
 *
 * @param <E> Type of stored elements.
 */
public abstract class XAbstractStore<E> extends Base implements XStore<E> {
    @Nullable
    @Override
    public E first() {
        return this.isEmpty() ? null : this.get(0);
    }

    /**
     * Checks the index, then reads the element through doGet.
     *
     * @throws IndexOutOfBoundsException If the index is negative or not below size().
     */
    @Nonnull
    @Override
    public E get(final int index) {
        if (index < 0 || index >= this.size()) {
            throw new IndexOutOfBoundsException("Index " + index + " out of range for size " + this.size());
        }

        return this.doGet(index);
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Nullable
    @Override
    public E last() {
        return this.isEmpty() ? null : this.get(this.size() - 1);
    }

    /**
     * Reads an element at an index that get() has already checked.
     *
     * @param index Position from 0 to size() - 1.
     * @return Element at the position.
     */
    @Nonnull
    protected abstract E doGet(int index);

    @Nonnull
    @Override
    protected Object[] stringValues() {
        final Object[] values = new Object[this.size()];
        int index = 0;

        for (final E object : this) {
            values[index++] = object;
        }

        return values;
    }
}
