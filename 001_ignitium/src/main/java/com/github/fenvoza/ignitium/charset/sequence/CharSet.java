package com.github.fenvoza.ignitium.charset.sequence;

import javax.annotation.Nonnull;

/**
 * An ordered set of characters, where each character has an index.
 */
public class CharSet implements CharSequence {
    public static final CharSet ASCII_DIGITS = CharSet.of('0', '9');

    private final String chars;

    private CharSet(@Nonnull final String chars) {
        this.chars = chars;
    }

    /**
     * Creates a set of the characters from first to last code, both included.
     */
    @Nonnull
    public static CharSet of(final int first, final int last) {
        final StringBuilder builder = new StringBuilder();
        for (int code = first; code <= last; code++) {
            builder.append((char) code);
        }
        return new CharSet(builder.toString());
    }

    /**
     * @return Index of the character, or -1 if it is not in the set.
     */
    public int indexOf(final char ch) {
        return this.chars.indexOf(ch);
    }

    @Override
    public int length() {
        return this.chars.length();
    }

    @Override
    public char charAt(final int index) {
        return this.chars.charAt(index);
    }

    @Nonnull
    @Override
    public CharSequence subSequence(final int start, final int end) {
        return new CharSet(this.chars.substring(start, end));
    }

    @Nonnull
    @Override
    public String toString() {
        return this.chars;
    }
}
