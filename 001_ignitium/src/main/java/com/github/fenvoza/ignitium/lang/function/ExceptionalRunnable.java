package com.github.fenvoza.ignitium.lang.function;

/**
 * A runnable that may throw.
 */
@FunctionalInterface
public interface ExceptionalRunnable {
    void run() throws Throwable;
}
