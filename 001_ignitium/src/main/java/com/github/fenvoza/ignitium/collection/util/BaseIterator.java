package com.github.fenvoza.ignitium.collection.util;

import java.util.Iterator;

/**
 * Enhancement of the default {@link Iterator} that cannot move backwards.
 *
 * @param <E> Type of the contents.
 */
public interface BaseIterator<E> extends Iterator<E> {
    default void skip(final int count) {
        // Advances up to count elements and stops early without error when none remain. A count of
        // 0 or less skips nothing.
        for (int i = 0; i++ < count && this.hasNext(); this.next());
    }
}
