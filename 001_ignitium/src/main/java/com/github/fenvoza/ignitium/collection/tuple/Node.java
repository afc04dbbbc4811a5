package com.github.fenvoza.ignitium.collection.tuple;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Elements of a doubly-linked list used by collections.
 *
 * @param <E> Type of the stored data.
 */
@Mutable
public class Node<E> extends Base {
    /**
     * Links are plain references. setNext and setPrevious change only this node, so callers must
     * update the neighbour's opposite link themselves.
     */
    private E        data;
    private Node<E>  next;
    private Node<E>  previous;

    /**
     * Creates a new node that links to other objects.
     *
     * @param data     Value that should be stored.
     * @param previous Previous node or null if none.
     * @param next     Next node or null if none.
     */
    public Node(@Nonnull final E data, @Nullable final Node<E> previous, @Nullable final Node<E> next) {
        this.data = data;
        this.previous = previous;
        this.next = next;
    }

    /**
     * Gets the stored data.
     *
     * @return Stored data.
     */
    @Nonnull
    public E getData() {
        return this.data;
    }

    /**
     * Gets the next node.
     *
     * @return Next node or null if none.
     */
    @Nullable
    public Node<E> getNext() {
        return this.next;
    }

    /**
     * Gets the previous node.
     *
     * @return Previous node or null if none.
     */
    @Nullable
    public Node<E> getPrevious() {
        return this.previous;
    }

    /**
     * True if this node links to another one.
     *
     * @return True if there is a next node.
     */
    public boolean hasNext() {
        return this.getNext() != null;
    }

    /**
     * True if this node links to another one.
     *
     * @return True if there is a previous node.
     */
    public boolean hasPrevious() {
        return this.getPrevious() != null;
    }

    /**
     * Sets the stored data.
     *
     * @param data Value that should be stored.
     */
    public void setData(@Nonnull final E data) {
        this.data = data;
    }

    /**
     * Sets the next node.
     *
     * @param next Next node.
     */
    public void setNext(@Nullable final Node<E> next) {
        this.next = next;
    }

    /**
     * Sets the previous node.
     *
     * @param previous Previous node.
     */
    public void setPrevious(@Nullable final Node<E> previous) {
        this.previous = previous;
    }

    @Nonnull
    @Override
    public String toString() {
        // Prints only this node's data and its direct neighbours' data, not the whole chain. A
        // missing neighbour is left out, so a node without a previous node gives two values joined
        // by "->".
        final TextBuilder builder = new TextBuilder().setSeparator("->");

        if (this.hasPrevious()) {
            builder.append(this.getPrevious().getData());
        }

        builder.append(this.getData());

        if (this.hasNext()) {
            builder.append(this.getNext().getData());
        }

        return builder.toStringAndClear();
    }

    /**
     * Unlike toString, this returns the neighbour nodes themselves rather than their data.
     */
    @Nonnull
    @Override
    protected Object[] stringValues() {
        return new Object[] { this.getPrevious(), this.getData(), this.getNext() };
    }
}
