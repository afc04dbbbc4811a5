package com.github.fenvoza.ignitium.collection.store;

import com.github.fenvoza.ignitium.collection.util.BaseIterator;

import javax.annotation.Nonnull;

/**
 * Iterator of a {@link XStore} that can also move backwards.
 *
 * @param <E> Type of the contents.
 */
public interface XStoreIterator<E> extends BaseIterator<E> {
    /**
     * True if previous() can return an element.
     *
     * @return True if there is an element before the current position.
     */
    boolean hasPrevious();

    /**
     * Gets the current position of the iterator.
     *
     * @return Current position.
     */
    int index();

    /**
     * Moves one step backwards.
     *
     * @return Element at the new position.
     */
    @Nonnull
    E previous();

    /** Moves the iterator behind the last element. */
    void toEnd();
}
