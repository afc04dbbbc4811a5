package com.github.fenvoza.ignitium.math.arithmetic;

import javax.annotation.Nonnull;

/**
 * A 32-bit int read as 0 to 4294967295 rather than as a signed value.
 */
public class UnsignedInt extends Number {
    private final long value;

    private UnsignedInt(final long value) {
        this.value = value;
    }

    /**
     * Keeps the low 32 bits, so 0xFFFFFFFFL stays 4294967295.
     */
    @Nonnull
    public static UnsignedInt valueOf(final long value) {
        return new UnsignedInt(value & 0xFFFFFFFFL);
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    /**
     * The same 32 bits as a signed int, e.g. 4294967295 gives -1.
     */
    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }
}
