package com.github.fenvoza.ignitium.collection.store.impl;

import com.github.fenvoza.ignitium.collection.store.XAbstractStore;
import com.github.fenvoza.ignitium.collection.tuple.Node;
import com.github.fenvoza.ignitium.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A collection of elements ordered based on insertion order. (FIFO) Elements added
 * later are at the back of the queue, so elements from the front will leave first.
 *
 * @param <E> Type of stored elements.
 */
@Mutable
public class XQueue<E> extends XAbstractStore<E> {
    /**
     * first is the oldest element and the next to leave, last the newest. next links run from
     * older to newer nodes, previous links from newer to older.
     */
    protected Node<E> first;
    protected Node<E> last;
    private   int     size;

    /** Creates an empty collection. */
    public XQueue() {}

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

    /**
     * push, poll and clear always set both ends together, so both are null or neither is.
     */
    @Override
    public boolean isEmpty() {
        return this.first == null || this.last == null;
    }

    @Nonnull
    @Override
    public XQueueIterator<E> iterator() {
        return new XQueueIterator<>(this);
    }

    @Nullable
    @Override
    public E last() {
        return this.last != null ? this.last.getData() : null;
    }

    /**
     * Removes an element from the front of the queue.
     *
     * @return Removed object or null if the queue was empty.
     */
    @Nullable
    public E poll() {
        if (!this.isEmpty()) {
            final E peek = this.first.getData();

            if (this.first.getPrevious() != null) {
                this.first.getPrevious().setNext(this.first.getNext());
            }

            // The old front's previous link is always null, so the new front loses its link back
            // to the removed node.
            if (this.first.getNext() != null) {
                this.first.getNext().setPrevious(this.first.getPrevious());
            }

            this.size--;

            // With one element left both ends point to the same node, so both are reset to make
            // the queue empty.
            if (this.first == this.last) {
                this.first = null;
                this.last = null;
            }
            else {
                this.first = this.first.getNext();
            }

            return peek;
        }

        return null;
    }

    /**
     * Returns defaultObject when the queue is empty.
     */
    @Nullable
    public E pollOr(@Nullable final E defaultObject) {
        final E result = this.poll();
        return result != null ? result : defaultObject;
    }

    /**
     * Adds an element to the end of the queue.
     *
     * @param object Element that should be added to the queue.
     */
    public void push(@Nonnull final E object) {
        // The new node links back to the current last node. Its forward link stays null until a
        // later push sets it.
        final Node<E> entry = new Node<>(object, this.last, null);

        if (this.isEmpty()) {
            this.first = entry;
            this.last = entry;
        }
        else {
            this.last.setNext(entry);
            this.last = entry;
        }

        this.size++;
    }

    @Override
    public int size() {
        return this.size;
    }

    /**
     * Walks from the front, so cost grows with index: index 2 skips two elements and returns the
     * third. Past the end, next() throws NoSuchElementException.
     */
    @Nonnull
    @Override
    protected E doGet(final int index) {
        final XQueueIterator<E> iterator = this.iterator();
        iterator.skip(index);
        return iterator.next();
    }
}
