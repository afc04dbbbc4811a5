package com.github.fenvoza.ignitium.collection.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Utils for operating with objects that resemble a collection. */
public final class XCollections {
    private XCollections() {}

    /**
     * Compares two nullable objects if they are both null or equal.
     *
     * @param first  First instance that should be compared.
     * @param second Second instance that should be compared.
     * @return True if both are equal or null.
     */
    public static boolean areEqual(@Nullable final Object first, @Nullable final Object second) {
        // && binds tighter than ||. When the references differ, equals runs only if both are
        // non-null, since two nulls already matched first == second. areEqual(null, "a") is false;
        // areEqual(null, null) is true.
        return first == second || (first == null) == (second == null) && first.equals(second);
    }

    /**
     * Checks if an iterable resource contains an object.
     *
     * @param iterable Iterable content that should be checked.
     * @param object   Object that should be searched for.
     * @param <E>      Type of the contents.
     * @return True if the iterable contains the object.
     */
    public static <E> boolean contains(@Nonnull final Iterable<? extends E> iterable, @Nonnull final E object) {
        for (final Object element : iterable) {
            // equals is called on the element with the searched object as argument. Null elements
            // are passed over without throwing.
            if (XCollections.areEqual(element, object)) {
                return true;
            }
        }

        return false;
    }
}
