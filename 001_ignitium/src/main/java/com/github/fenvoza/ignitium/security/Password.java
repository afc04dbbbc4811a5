package com.github.fenvoza.ignitium.security;

import com.github.fenvoza.ignitium.collection.view.XArrayView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.security.safe.SafeInt;

import java.nio.CharBuffer;

import javax.annotation.Nonnull;

/**
 * A password kept as one masked {@link SafeInt} per character, never as a String.
 */
public class Password {
    private final SafeInt[] data;

    public Password(@Nonnull final CharSequence value) {
        data = new SafeInt[value.length()];

        for (int i = 0; i < data.length; i++) {
            data[i] = new SafeInt(value.charAt(i));
        }
    }

    /**
     * The array is only read, so the caller may clear it afterwards.
     */
    public Password(@Nonnull final char[] value) {
        this(CharBuffer.wrap(value));
    }

    /**
     * One entry per character, in order.
     */
    @Nonnull
    public XView<SafeInt> getData() {
        return new XArrayView<>(data);
    }

    public int length() {
        return data.length;
    }
}
