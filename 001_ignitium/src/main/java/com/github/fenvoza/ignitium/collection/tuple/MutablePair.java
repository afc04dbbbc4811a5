package com.github.fenvoza.ignitium.collection.tuple;

import com.github.fenvoza.ignitium.object.Mutable;

import javax.annotation.Nonnull;

/**
 * Variant of {@link Pair} that allows you to overwite values to reuse the same
 * pair multiple times. This is not recommended for most other use cases.
 * However, withing local scope of one method, it can be used wisely to avoid
 * allocating many similar pairs.
 *
 * @param <E> Type of the left element.
 * @param <F> Type of the right element.
 */
@Mutable
public class MutablePair<E, F> extends Pair<E, F> {
    /**
     * key and value become the left and right elements.
     */
    public MutablePair(@Nonnull final E key, @Nonnull final F value) {
        super(key, value);
    }

    /**
     * Sets the left element.
     *
     * @param left Element that should be set.
     */
    public void setLeft(@Nonnull final E left) {
        // Writes Pair's package-private field directly. Pair has no setters, so this subclass is
        // the only shown way to change a pair after construction.
        this.left = left;
    }

    /**
     * Sets the right element.
     *
     * @param right Element that should be set.
     */
    public void setRight(@Nonnull final F right) {
        this.right = right;
    }
}
