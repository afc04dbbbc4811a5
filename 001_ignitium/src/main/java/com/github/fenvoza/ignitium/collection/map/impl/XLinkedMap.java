package com.github.fenvoza.ignitium.collection.map.impl;

import com.github.fenvoza.ignitium.collection.list.XListIterator;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.store.XAbstractStore;
import com.github.fenvoza.ignitium.collection.tuple.Node;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.object.Mutable;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A map made of linked nodes in insertion order. Keys are matched with equals only, never by
 * hash, so every lookup walks the pairs from the front.
 *
 * @param <K> Type of the keys.
 * @param <V> Type of the values.
 */
@Mutable
public class XLinkedMap<K, V> extends XAbstractStore<Pair<K, V>> implements XMap<K, V> {
    /**
     * first is the oldest pair and last the newest. A removed node keeps its own links, so an
     * iterator standing on it still moves on to the node that followed it.
     */
    private Node<Pair<K, V>> first;
    private Node<Pair<K, V>> last;
    private int              size;

    /** Creates an empty map. */
    public XLinkedMap() {}

    @Override
    public void add(@Nonnull final K key, @Nonnull final V value) {
        final Node<Pair<K, V>> node = new Node<>(new Pair<>(key, value), this.last, null);

        if (this.last == null) {
            this.first = node;
        }
        else {
            this.last.setNext(node);
        }

        this.last = node;
        this.size++;
    }

    @Override
    public void clear() {
        this.first = null;
        this.last = null;
        this.size = 0;
    }

    @Nullable
    @Override
    public Pair<K, V> first() {
        return this.first != null ? this.first.getData() : null;
    }

    @Nullable
    @Override
    public Pair<K, V> getKeyEntry(@Nonnull final K key) {
        final Node<Pair<K, V>> node = this.findNode(key);
        return node != null ? node.getData() : null;
    }

    @Nonnull
    @Override
    public XListIterator<Pair<K, V>> iterator() {
        return new LinkedMapIterator();
    }

    @Nullable
    @Override
    public Pair<K, V> last() {
        return this.last != null ? this.last.getData() : null;
    }

    @Override
    public boolean removeKey(@Nonnull final K key) {
        final Node<Pair<K, V>> node = this.findNode(key);

        if (node == null) {
            return false;
        }

        // Only the neighbours are relinked; the removed node's links stay for iterators on it.
        if (node.getPrevious() != null) {
            node.getPrevious().setNext(node.getNext());
        }
        else {
            this.first = node.getNext();
        }

        if (node.getNext() != null) {
            node.getNext().setPrevious(node.getPrevious());
        }
        else {
            this.last = node.getPrevious();
        }

        this.size--;
        return true;
    }

    @Override
    public void set(@Nonnull final K key, @Nonnull final V value) {
        final Node<Pair<K, V>> node = this.findNode(key);

        if (node != null) {
            node.setData(new Pair<>(node.getData().getLeft(), value));
        }
        else {
            this.add(key, value);
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    @Nonnull
    @Override
    protected Pair<K, V> doGet(final int index) {
        Node<Pair<K, V>> node = this.first;

        for (int i = 0; i < index; i++) {
            node = node.getNext();
        }

        return node.getData();
    }

    @Nullable
    private Node<Pair<K, V>> findNode(@Nonnull final K key) {
        for (Node<Pair<K, V>> node = this.first; node != null; node = node.getNext()) {
            if (key.equals(node.getData().getLeft())) {
                return node;
            }
        }

        return null;
    }

    /**
     * A null current node means no pair has been returned yet. index counts the steps taken by
     * next().
     */
    private final class LinkedMapIterator implements XListIterator<Pair<K, V>> {
        private Node<Pair<K, V>> current;
        private int              index;

        @Override
        public boolean hasNext() {
            return this.current != null ? this.current.getNext() != null : XLinkedMap.this.first != null;
        }

        @Override
        public boolean hasPrevious() {
            return this.current != null ? this.current.getPrevious() != null : XLinkedMap.this.first != null;
        }

        @Override
        public int index() {
            return this.index;
        }

        @Nonnull
        @Override
        public Pair<K, V> next() {
            this.current = this.current == null ? XLinkedMap.this.first : this.current.getNext();

            if (this.current == null) {
                throw new NoSuchElementException();
            }

            this.index++;
            return this.current.getData();
        }

        @Nonnull
        @Override
        public Pair<K, V> previous() {
            this.current = this.current == null ? XLinkedMap.this.first : this.current.getPrevious();

            if (this.current == null) {
                throw new NoSuchElementException();
            }

            this.index--;
            return this.current.getData();
        }

        @Override
        public void toEnd() {
            this.current = XLinkedMap.this.last;
            this.index = XLinkedMap.this.size;
        }
    }
}
