package com.github.fenvoza.ignitium.collection.list.impl;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.XListIterator;
import com.github.fenvoza.ignitium.collection.store.XAbstractStore;
import com.github.fenvoza.ignitium.object.Mutable;
import com.github.fenvoza.ignitium.util.iterator.BasicIterator;

import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * A list backed by an array that grows when it is full.
 *
 * @param <E> Type of stored elements.
 */
@Mutable
public class XArrayList<E> extends XAbstractStore<E> implements XList<E> {
    /**
     * Slots from 0 to size - 1 hold the elements; the rest are free.
     */
    private Object[] data;
    private int      size;

    /** Creates an empty list. */
    public XArrayList() {
        this(10);
    }

    /**
     * Creates an empty list with room for a number of elements.
     *
     * @param capacity Initial capacity.
     */
    public XArrayList(final int capacity) {
        this.data = new Object[capacity];
    }

    /**
     * Creates a list holding the elements of an array. The array is copied.
     *
     * @param objects Initial elements.
     */
    @SafeVarargs
    public XArrayList(@Nonnull final E... objects) {
        this.data = Arrays.copyOf(objects, objects.length, Object[].class);
        this.size = objects.length;
    }

    /**
     * Creates a list holding the elements of an iterable, in iteration order.
     *
     * @param iterable Initial elements.
     */
    public XArrayList(@Nonnull final Iterable<? extends E> iterable) {
        this();

        for (final E object : iterable) {
            this.add(object);
        }
    }

    @Override
    public void add(@Nonnull final E object) {
        // Doubles the room when full, so adding one at a time stays cheap.
        if (this.size == this.data.length) {
            this.ensureCapacity(Math.max(this.size * 2, 10));
        }

        this.data[this.size++] = object;
    }

    /**
     * Grows the backing array so that it can hold at least capacity elements.
     *
     * @param capacity Required capacity.
     */
    public void ensureCapacity(final int capacity) {
        if (capacity > this.data.length) {
            this.data = Arrays.copyOf(this.data, capacity);
        }
    }

    /**
     * Reads through get(), so the iterator sees elements added while iterating.
     */
    @Nonnull
    @Override
    public XListIterator<E> iterator() {
        return new ArrayListIterator();
    }

    @Override
    public int size() {
        return this.size;
    }

    @Nonnull
    @Override
    @SuppressWarnings("unchecked")
    protected E doGet(final int index) {
        return (E) this.data[index];
    }

    private final class ArrayListIterator extends BasicIterator<E> implements XListIterator<E> {
        @Nonnull
        @Override
        public E get(final int position) {
            return XArrayList.this.get(position);
        }

        @Override
        public int size() {
            return XArrayList.this.size;
        }

        @Override
        public void remove() {
            // The list has no removal, and stepping the index back alone would repeat an element.
            throw new UnsupportedOperationException("remove");
        }
    }
}
