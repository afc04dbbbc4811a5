package com.github.fenvoza.ignitium.charset;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds text from appended items, with an optional separator placed between two items.
 * A {@link #newLine() new line} ends the current line, and the next item is appended without a
 * separator.
 */
public class TextBuilder implements CharSequence {
    private final StringBuilder builder = new StringBuilder();
    private String separator;
    /**
     * True while nothing has been appended since the start or the last new line.
     */
    private boolean lineStart = true;

    /** Creates an empty builder without separator. */
    public TextBuilder() {}

    @Nonnull
    public TextBuilder append(@Nullable final Object object) {
        return this.append(String.valueOf(object));
    }

    @Nonnull
    public TextBuilder append(final char ch) {
        return this.append(String.valueOf(ch));
    }

    @Nonnull
    public TextBuilder append(@Nullable final CharSequence sequence) {
        if (!this.lineStart && this.separator != null) {
            this.builder.append(this.separator);
        }
        this.builder.append(sequence);
        this.lineStart = false;
        return this;
    }

    /**
     * Appends a character count times, as one item.
     */
    @Nonnull
    public TextBuilder appendMany(final char ch, final int count) {
        return this.append(String.valueOf(ch).repeat(Math.max(0, count)));
    }

    /**
     * Ends the current line with the system's line separator.
     */
    @Nonnull
    public TextBuilder newLine() {
        this.builder.append(System.lineSeparator());
        this.lineStart = true;
        return this;
    }

    @Nonnull
    public TextBuilder setSeparator(@Nullable final CharSequence separator) {
        this.separator = separator == null ? null : separator.toString();
        return this;
    }

    @Nonnull
    public TextBuilder setSeparator(final char separator) {
        return this.setSeparator(String.valueOf(separator));
    }

    public boolean isEmpty() {
        return this.builder.length() == 0;
    }

    public void clear() {
        this.builder.setLength(0);
        this.lineStart = true;
    }

    @Nonnull
    public String toStringAndClear() {
        final String text = this.toString();
        this.clear();
        return text;
    }

    @Override
    public int length() {
        return this.builder.length();
    }

    @Override
    public char charAt(final int index) {
        return this.builder.charAt(index);
    }

    @Nonnull
    @Override
    public CharSequence subSequence(final int start, final int end) {
        return this.builder.subSequence(start, end);
    }

    @Nonnull
    @Override
    public String toString() {
        return this.builder.toString();
    }
}
