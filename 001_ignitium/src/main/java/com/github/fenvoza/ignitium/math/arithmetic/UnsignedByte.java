package com.github.fenvoza.ignitium.math.arithmetic;

import javax.annotation.Nonnull;

/**
 * A byte read as 0 to 255 rather than -128 to 127.
 */
public class UnsignedByte extends Number {
    private final int value;

    private UnsignedByte(final int value) {
        this.value = value;
    }

    /**
     * Keeps the low 8 bits, so 200 stays 200 and 0x1FF becomes 255.
     */
    @Nonnull
    public static UnsignedByte valueOf(final int value) {
        return new UnsignedByte(value & 0xFF);
    }

    /**
     * The same 8 bits as a signed byte, e.g. 200 gives -56.
     */
    @Override
    public byte byteValue() {
        return (byte) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }
}
