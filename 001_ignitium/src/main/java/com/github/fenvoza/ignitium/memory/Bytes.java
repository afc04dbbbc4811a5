package com.github.fenvoza.ignitium.memory;

import javax.annotation.Nonnull;

/**
 * An amount of memory or storage, held as a count of bytes.
 */
public class Bytes {
    private final long bytes;

    /**
     * @param bytes The amount in bytes.
     */
    public Bytes(final long bytes) {
        this.bytes = bytes;
    }

    /**
     * @return The amount in bytes.
     */
    public long getB() {
        return this.bytes;
    }

    /**
     * @param bytes The amount in bytes.
     * @return The amount as {@link Bytes}.
     */
    @Nonnull
    public static Bytes fromB(final long bytes) {
        return new Bytes(bytes);
    }
}
