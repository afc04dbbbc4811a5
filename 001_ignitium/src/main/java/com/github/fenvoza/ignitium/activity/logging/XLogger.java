package com.github.fenvoza.ignitium.activity.logging;

import javax.annotation.Nonnull;

/**
 * Reports the library's own problems, those no caller is told of, on the standard error stream.
 */
public final class XLogger {
    private XLogger() {
    }

    /**
     * Writes the message as one line.
     *
     * @param message The message to report.
     */
    public static void internal(@Nonnull final String message) {
        System.err.println(message);
    }

    /**
     * Writes the throwable with its stack trace.
     *
     * @param throwable The throwable to report.
     */
    public static void internal(@Nonnull final Throwable throwable) {
        throwable.printStackTrace();
    }
}
