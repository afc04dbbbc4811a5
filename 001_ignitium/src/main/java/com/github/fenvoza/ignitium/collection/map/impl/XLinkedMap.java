package com.github.fenvoza.ignitium.collection.map.impl;

import com.github.fenvoza.ignitium.collection.list.impl.XLinkedList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.tuple.Node;
import com.github.fenvoza.ignitium.collection.tuple.Pair;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A map made of linked nodes in insertion order. Keys are matched with equals only, never by
 * hash, so every lookup walks the pairs from the front. It is a linked list of its pairs.
 *
 * @param <K> Type of the keys.
 * @param <V> Type of the values.
 */
public class XLinkedMap<K, V> extends XLinkedList<Pair<K, V>> implements XMap<K, V> {
    /** Creates an empty map. */
    public XLinkedMap() {}

    @Override
    public void add(@Nonnull final K key, @Nonnull final V value) {
        this.add(new Pair<>(key, value));
    }

    @Override
    public void clear() {
        this.first = null;
        this.last = null;
        this.size = 0;
    }

    @Nullable
    @Override
    public Pair<K, V> getKeyEntry(@Nonnull final K key) {
        final Node<Pair<K, V>> node = this.findNode(key);
        return node != null ? node.getData() : null;
    }

    /**
     * Only the neighbours are relinked: the removed node keeps its own links, so an iterator
     * standing on it still moves on to the node that followed it.
     */
    @Override
    public boolean removeKey(@Nonnull final K key) {
        final Node<Pair<K, V>> node = this.findNode(key);

        if (node == null) {
            return false;
        }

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

    @Nullable
    private Node<Pair<K, V>> findNode(@Nonnull final K key) {
        for (Node<Pair<K, V>> node = this.first; node != null; node = node.getNext()) {
            if (key.equals(node.getData().getLeft())) {
                return node;
            }
        }

        return null;
    }
}
