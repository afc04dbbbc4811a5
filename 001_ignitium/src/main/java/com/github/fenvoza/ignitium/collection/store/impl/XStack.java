package com.github.fenvoza.ignitium.collection.store.impl;

import com.github.fenvoza.ignitium.collection.store.XAbstractStore;
import com.github.fenvoza.ignitium.collection.tuple.Node;
import com.github.fenvoza.ignitium.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A collection of elements ordered based on insertion order. (LIFO) Elements added
 * later are at the top of the stack, so elements on top will leave first.
 *
 * @param <E> Type of stored elements.
 */
@Mutable
public class XStack<E> extends XAbstractStore<E> {
    /**
     * first is the top (newest) element and last the bottom (oldest). Each node's previous link
     * points to the element pushed before it, and its next link to the element pushed after it.
     */
    protected Node<E> first;
    protected Node<E> last;
    private   int     size;

    /** Creates an empty collection. */
    public XStack() {}

    public void clear() {
        this.first = null;
        this.last = null;
        this.size = 0;
    }

    @Nullable
    @Override
    public E first() {
        return this.first != null ? this.first.getData() : null;
    }

    @Override
    public boolean isEmpty() {
        // pop and clear reset last whenever first becomes null, so both ends are null or neither
        // is.
        return this.first == null || this.last == null;
    }

    @Nonnull
    @Override
    public XStackIterator<E> iterator() {
        return new XStackIterator<>(this);
    }

    @Nullable
    @Override
    public E last() {
        return this.last != null ? this.last.getData() : null;
    }

    /**
     * Removes an element from the top of the stack.
     *
     * @return Removed object or null if the stack was empty.
     */
    @Nullable
    public E pop() {
        if (!this.isEmpty()) {
            final E peek = this.first.getData();
            // Following the previous link drops the top. If that was the only element, first
            // becomes null and last is cleared below.
            this.first = this.first.getPrevious();
            this.size--;

            if (this.first == null) {
                this.last = null;
            } else {
                this.first.setNext(null);
            }

            return peek;
        }

        return null;
    }

    @Nullable
    public E popOr(@Nullable final E defaultObject) {
        final E result = this.pop();
        return result != null ? result : defaultObject;
    }

    /**
     * Adds an element to the top of the stack.
     *
     * @param object Element that should be added to the stack.
     */
    public void push(@Nonnull final E object) {
        // Example: pushing a, b, c gives first = c, c's previous = b, b's previous = a, and last =
        // a.
        final Node<E> node = new Node<>(object, this.first, null);

        // Only a push onto an empty stack sets the bottom; otherwise the old top links up to it.
        if (this.first == null) {
            this.last = node;
        } else {
            this.first.setNext(node);
        }

        this.first = node;
        this.size++;
    }

    @Override
    public int size() {
        return this.size;
    }

    /**
     * Index 0 is the top: with a, b, c pushed in that order, index 0 gives c and index 2 gives a.
     */
    @Nonnull
    @Override
    protected E doGet(final int index) {
        final XStackIterator<E> iterator = this.iterator();
        iterator.skip(index);
        return iterator.next();
    }
}
