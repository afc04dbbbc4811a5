/*
 * Steps through an XStack from top (newest) to bottom (oldest), holding the node it last returned
 * and reading the stack's fields directly. Before any move, both next and previous land on the top
 * node. Previous links point to older elements, so next follows getPrevious and previous follows
 * getNext.
 */
package com.github.fenvoza.ignitium.collection.store.impl;

import com.github.fenvoza.ignitium.collection.store.XStoreIterator;
import com.github.fenvoza.ignitium.collection.tuple.Node;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

public class XStackIterator<E> implements XStoreIterator<E> {
    private       Node<E>       current;
    private       int           index;
    private final XStack<E> stack;

    public XStackIterator(@Nonnull final XStack<E> stack) {
        this.stack = stack;
    }

    @Override
    public boolean hasNext() {
        // Next means older, so a further element exists only when the current node has a previous
        // link.
        return this.current != null ? this.current.getPrevious() != null : !this.stack.isEmpty();
    }

    @Override
    public boolean hasPrevious() {
        return this.current != null ? this.current.getNext() != null : !this.stack.isEmpty();
    }

    @Override
    public int index() {
        return this.index;
    }

    @Nonnull
    @Override
    public E next() {
        if (this.current == null) {
            this.current = this.stack.first;
        }
        else {
            this.current = this.current.getPrevious();
        }

        // Running off either end leaves current null and throws, so a later next starts again from
        // the top.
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
            this.current = this.stack.first;
        }
        else {
            this.current = this.current.getNext();
        }

        if (this.current == null) {
            throw new NoSuchElementException();
        }

        this.index--;
        return this.current.getData();
    }

    @Override
    public void toEnd() {
        // With c pushed on b on a, this moves to a with index 3; a following previous returns b
        // and sets index to 2.
        this.current = this.stack.last;
        this.index = this.stack.size();
    }
}
