package com.github.fenvoza.ignitium.util.comparator;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Null-safe equality that compares arrays by their contents, deeply.
 */
public final class SimpleEqualizer {
    private SimpleEqualizer() {}

    /**
     * @return True if both are null, or equal, or arrays with equal contents.
     */
    public static boolean compare(@Nullable final Object first, @Nullable final Object second) {
        // Wrapping both in an array lets deepEquals handle nulls and arrays of any component type.
        return Arrays.deepEquals(new Object[] { first }, new Object[] { second });
    }
}
