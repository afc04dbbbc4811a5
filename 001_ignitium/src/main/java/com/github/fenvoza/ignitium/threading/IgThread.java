package com.github.fenvoza.ignitium.threading;

import javax.annotation.Nonnull;

/**
 * A named thread whose work loop runs while {@link #shouldRun()} holds and pauses with {@link #stay(long)}. It is
 * started with {@link #start()} and stopped with {@link #interrupt()}.
 */
public class IgThread extends Thread {
    public IgThread(@Nonnull final String name) {
        super(name);
    }

    /**
     * @return False once the thread has been interrupted.
     */
    public boolean shouldRun() {
        return !this.isInterrupted();
    }

    /**
     * Sleeps for the given time. An interrupt ends the sleep early and keeps the thread marked as
     * interrupted, so {@link #shouldRun()} becomes false.
     *
     * @param millis The time to sleep, in milliseconds.
     */
    public void stay(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException exception) {
            // Thread.sleep clears the flag when it throws; setting it again keeps the stop request.
            this.interrupt();
        }
    }
}
