/*
 * Keeps elements in a chain of nodes from first to last and appends at the end without copying.
 * Indexed reads walk next links from the front, so get(i) costs i steps. The fields first, last
 * and size change here only through add; subclasses change them directly as protected fields. Each
 * iterator keeps its own current node and step count, and while current is null it stands before
 * the first node.
 */
package com.github.fenvoza.ignitium.collection.list.impl;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.XListIterator;
import com.github.fenvoza.ignitium.collection.store.XAbstractStore;
import com.github.fenvoza.ignitium.collection.tuple.Node;
import com.github.fenvoza.ignitium.object.Mutable;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A list made of linked nodes. Adding never copies, reading by index walks from the front.
 *
 * @param <E> Type of stored elements.
 */
@Mutable
public class XLinkedList<E> extends XAbstractStore<E> implements XList<E> {
    /**
     * first is the oldest element and last the newest. next links run from older to newer nodes,
     * previous links from newer to older.
     */
    protected Node<E> first;
    protected Node<E> last;
    protected int     size;

    /** Creates an empty list. */
    public XLinkedList() {}

    @Override
    public void add(@Nonnull final E object) {
        final Node<E> node = new Node<>(object, this.last, null);

        // An empty list has no last node, so the new node also becomes first; otherwise it is
        // linked after the old last.
        if (this.last == null) {
            this.first = node;
        }
        else {
            this.last.setNext(node);
        }

        this.last = node;
        this.size++;
    }

    @Nullable
    @Override
    public E first() {
        return this.first != null ? this.first.getData() : null;
    }

    @Nonnull
    @Override
    public XListIterator<E> iterator() {
        return new LinkedListIterator();
    }

    @Nullable
    @Override
    public E last() {
        return this.last != null ? this.last.getData() : null;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Nonnull
    @Override
    protected E doGet(final int index) {
        // get() has already checked that 0 <= index < size, so the walk never reaches a null node;
        // index 2 follows next twice from first.
        Node<E> node = this.first;

        for (int i = 0; i < index; i++) {
            node = node.getNext();
        }

        return node.getData();
    }

    private final class LinkedListIterator implements XListIterator<E> {
        /**
         * Null until the first call to next(), meaning the iterator stands before the first node.
         */
        private Node<E> current;
        /**
         * Counts steps: next() adds one and previous() takes one away, so after the first next()
         * it is 1.
         */
        private int     index;

        @Override
        public boolean hasNext() {
            return this.current != null ? this.current.getNext() != null : XLinkedList.this.first != null;
        }

        @Override
        public boolean hasPrevious() {
            return this.current != null ? this.current.getPrevious() != null : XLinkedList.this.first != null;
        }

        @Override
        public int index() {
            return this.index;
        }

        @Nonnull
        @Override
        public E next() {
            this.current = this.current == null ? XLinkedList.this.first : this.current.getNext();

            if (this.current == null) {
                throw new NoSuchElementException();
            }

            this.index++;
            return this.current.getData();
        }

        @Nonnull
        @Override
        public E previous() {
            this.current = this.current == null ? XLinkedList.this.first : this.current.getPrevious();

            if (this.current == null) {
                throw new NoSuchElementException();
            }

            this.index--;
            return this.current.getData();
        }

        @Override
        public void toEnd() {
            // Stands on the last node, so the following next() finds no node and throws
            // NoSuchElementException.
            this.current = XLinkedList.this.last;
            this.index = XLinkedList.this.size;
        }
    }
}
