package com.github.fenvoza.ignitium.collection.tuple;

import com.github.fenvoza.ignitium.util.comparator.NullSafeComparator;

import javax.annotation.Nonnull;

/**
 * Helper class to compare pairs by their right element.
 *
 * @param <E> Type of the left element of compared pairs.
 * @param <F> Type of the right element of compared pairs.
 */
public class PairRightComparator<E, F extends Comparable<F>> extends NullSafeComparator<Pair<E, F>> {
    @Override
    protected int doCompare(@Nonnull final Pair<E, F> first, @Nonnull final Pair<E, F> second) {
        // Only right elements are compared, so pairs with equal right elements compare as 0
        // whatever their left elements.
        return first.getRight().compareTo(second.getRight());
    }
}
