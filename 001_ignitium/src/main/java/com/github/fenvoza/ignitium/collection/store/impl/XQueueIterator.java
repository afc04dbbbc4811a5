/*
 * Steps through an XQueue from front to back, holding the node it last returned and reading the
 * queue's first and last fields directly. Before any move, current is null, so next and previous
 * both land on the front node. Each next adds one to index and each previous takes one away.
 */
package com.github.fenvoza.ignitium.collection.store.impl;

import com.github.fenvoza.ignitium.collection.store.XStoreIterator;
import com.github.fenvoza.ignitium.collection.tuple.Node;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

public class XQueueIterator<E> implements XStoreIterator<E> {
    private       Node<E>       current;
    private       int           index;
    private final XQueue<E> queue;

    public XQueueIterator(@Nonnull final XQueue<E> queue) {
        this.queue = queue;
    }

    @Override
    public boolean hasNext() {
        // Before the first move, any non-empty queue has a next element: its front.
        return this.current != null ? this.current.getNext() != null : !this.queue.isEmpty();
    }

    @Override
    public boolean hasPrevious() {
        return this.current != null ? this.current.getPrevious() != null : !this.queue.isEmpty();
    }

    @Override
    public int index() {
        return this.index;
    }

    @Nonnull
    @Override
    public E next() {
        if (this.current == null) {
            this.current = this.queue.first;
        }
        else {
            this.current = this.current.getNext();
        }

        // Stepping past either end leaves current null and throws, so a later next starts again at
        // the front.
        if (this.current == null) {
            throw new NoSuchElementException();
        }

        this.index++;
        return this.current.getData();
    }

    @Nonnull
    @Override
    public E previous() {
        if (this.current == null) {
            this.current = this.queue.first;
        }
        else {
            this.current = this.current.getPrevious();
        }

        if (this.current == null) {
            throw new NoSuchElementException();
        }

        this.index--;
        return this.current.getData();
    }

    @Override
    public void toEnd() {
        // For [a, b, c], toEnd sets current to c and index to 3; a following previous returns b
        // and sets index to 2.
        this.current = this.queue.last;
        this.index = this.queue.size();
    }
}
