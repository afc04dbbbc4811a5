package com.github.fenvoza.ignitium.collection.list;

import com.github.fenvoza.ignitium.collection.store.XStore;

import java.lang.reflect.Array;

import javax.annotation.Nonnull;

/**
 * A store that elements can be added to. Elements keep the order they were added in.
 *
 * @param <E> Type of stored elements.
 */
public interface XList<E> extends XStore<E> {
    /**
     * Adds an element to the end of the list.
     *
     * @param object Element that should be added.
     */
    void add(@Nonnull E object);

    /**
     * Adds elements to the end of the list, in array order.
     *
     * @param objects Elements that should be added.
     */
    @SuppressWarnings("unchecked")
    default void addAll(@Nonnull final E... objects) {
        for (final E object : objects) {
            this.add(object);
        }
    }

    @Nonnull
    @Override
    XListIterator<E> iterator();

    /**
     * Copies the elements into an array. The given array is filled if it can hold every element;
     * otherwise a new array of the same component type and of size() elements is returned.
     *
     * @param array Array to fill, or whose type the new array takes.
     * @param <T>   Component type of the array.
     * @return Array holding the elements in iteration order.
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    default <T> T[] toArray(@Nonnull final T[] array) {
        final T[] result = array.length >= this.size()
                           ? array
                           : (T[]) Array.newInstance(array.getClass().getComponentType(), this.size());
        int index = 0;

        for (final E object : this) {
            result[index++] = (T) object;
        }

        return result;
    }
}
