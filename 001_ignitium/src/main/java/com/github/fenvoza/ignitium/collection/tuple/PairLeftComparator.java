package com.github.fenvoza.ignitium.collection.tuple;

import com.github.fenvoza.ignitium.util.comparator.NullSafeComparator;

import javax.annotation.Nonnull;

/**
 * Helper class to compare pairs by their left element.
 *
 * @param <E> Type of the left element of compared pairs.
 * @param <F> Type of the right element of compared pairs.
 */
public class PairLeftComparator<E extends Comparable<E>, F> extends NullSafeComparator<Pair<E, F>> {
    @Override
    protected int doCompare(@Nonnull final Pair<E, F> first, @Nonnull final Pair<E, F> second) {
        // Only left elements are compared, so pairs with equal left elements compare as 0 whatever
        // their right elements.
        return first.getLeft().compareTo(second.getLeft());
    }
}
