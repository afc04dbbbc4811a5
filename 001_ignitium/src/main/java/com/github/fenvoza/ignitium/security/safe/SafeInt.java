package com.github.fenvoza.ignitium.security.safe;

import com.github.fenvoza.ignitium.math.random.XRandom;

import javax.annotation.Nonnull;

/**
 * An int held only XOR-ed with a random mask, so the real value does not sit plainly in memory.
 */
public class SafeInt {
    private final long mask;
    private final long masked;

    public SafeInt(final int value) {
        this.mask = XRandom.INSTANCE.nextLong();
        this.masked = value ^ mask;
    }

    /**
     * Unmasks the value on every call.
     */
    @Nonnull
    public Integer get() {
        return (int) (masked ^ mask);
    }

    public long getMask() {
        return mask;
    }
}
