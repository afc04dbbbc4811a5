package com.github.fenvoza.ignitium.collection.tuple;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;

/**
 * A simple generic pairing.
 *
 * @param <E> Type of the left element.
 * @param <F> Type of the right element.
 */
public class Pair<E, F> extends Base {
    /**
     * These are package-private so MutablePair can assign them. Pair itself offers no way to
     * change them.
     */
    E left;
    F right;

    /**
     * Creates a new pair.
     *
     * @param left  Left element.
     * @param right Right element.
     */
    public Pair(@Nonnull final E left, @Nonnull final F right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Gets the left element.
     *
     * @return Left element of the pair.
     */
    @Nonnull
    public E getLeft() {
        return this.left;
    }

    /**
     * Gets the right element.
     *
     * @return Right element of the pair.
     */
    @Nonnull
    public F getRight() {
        return this.right;
    }

    @Nonnull
    @Override
    public String toString() {
        // Example: a pair of 1 and "x" prints as "(1, x)".
        return "(" + this.getLeft() + ", " + this.getRight() + ")";
    }

    @Nonnull
    @Override
    protected Object[] stringValues() {
        return new Object[] { this.getLeft(), this.getRight() };
    }
}
