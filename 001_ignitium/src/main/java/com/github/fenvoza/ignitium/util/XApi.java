package com.github.fenvoza.ignitium.util;

import javax.annotation.Nonnull;

/**
 * Checks of arguments and states.
 */
public final class XApi {
    private XApi() {}

    /**
     * @throws IllegalArgumentException With the message if the condition is false.
     */
    public static void require(final boolean condition, @Nonnull final String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * @throws IllegalStateException With the message if the condition is false.
     */
    public static void requireState(final boolean condition, @Nonnull final String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
