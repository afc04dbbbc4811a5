package com.github.fenvoza.ignitium.util.comparator;

import java.util.Comparator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Comparator that orders null before any other value and leaves two non-null values to
 * {@link #doCompare(Object, Object)}.
 *
 * @param <E> Type of the compared values.
 */
public abstract class NullSafeComparator<E> implements Comparator<E> {
    @Override
    public final int compare(@Nullable final E first, @Nullable final E second) {
        if (first == null || second == null) {
            return first == second ? 0 : first == null ? -1 : 1;
        }
        return this.doCompare(first, second);
    }

    protected abstract int doCompare(@Nonnull E first, @Nonnull E second);
}
