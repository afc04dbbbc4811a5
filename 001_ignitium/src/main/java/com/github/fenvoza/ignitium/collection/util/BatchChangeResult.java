package com.github.fenvoza.ignitium.collection.util;

/** Result of an operation that impacted an unknown amount of elements. */
public enum BatchChangeResult {
    /** All elements changed due to the operation. */
    ALL,

    /** Collection was empty for the operation or nothing changed. */
    NONE,

    /** Some elements changed, but there was elements that did not. */
    SOME;

    public static BatchChangeResult of(final int count, final int expected) {
        // Zero is checked first: of(0, 0) is NONE, of(5, 5) is ALL and of(3, 5) is SOME.
        return count == 0 ? NONE : count == expected ? ALL : SOME;
    }
}
