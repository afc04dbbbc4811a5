package com.github.fenvoza.ignitium.worker;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.charset.sequence.CharSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Utils for operating with strings.
 */
public final class StringWorker {
    private StringWorker() {}

    /**
     * Joins the values by ", ", e.g. "1, x".
     */
    @Nonnull
    public static String toString(@Nonnull final Object[] values) {
        return StringWorker.toString(String::valueOf, values);
    }

    /**
     * Joins the converted values by ", "; a null element gives "null".
     */
    @Nonnull
    public static <E> String toString(@Nonnull final Function<E, String> converter, @Nonnull final E[] values) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(values[i] == null ? "null" : converter.apply(values[i]));
        }
        return builder.toString();
    }

    /**
     * Reads the whole stream as text.
     */
    @Nonnull
    public static String toString(@Nonnull final InputStream stream, @Nonnull final Encoding encoding) throws IOException {
        return encoding.build(stream.readAllBytes());
    }

    /**
     * Pads the end of the string with the character up to the length.
     */
    @Nonnull
    public static String appendUntil(@Nonnull final String string, final int length, final char ch) {
        return string + String.valueOf(ch).repeat(Math.max(0, length - string.length()));
    }

    /**
     * Pads the start of the string with the character up to the length.
     */
    @Nonnull
    public static String prependUntil(@Nonnull final String string, final int length, final char ch) {
        return String.valueOf(ch).repeat(Math.max(0, length - string.length())) + string;
    }

    @Nonnull
    public static String join(final char separator, @Nonnull final String... strings) {
        return String.join(String.valueOf(separator), strings);
    }

    /**
     * Removes trailing '/' or '\' characters; a path that is only a root ("/", "C:\\") stays whole.
     */
    @Nonnull
    public static String removeTrailingFileSeparator(@Nonnull final String path) {
        int end = path.length();
        while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) {
            end--;
        }
        if (end < path.length() && (end == 0 || (end == 2 && path.charAt(1) == ':'))) {
            end++;
        }
        return path.substring(0, end);
    }

    public static boolean containsOnly(@Nonnull final CharSequence sequence, @Nonnull final CharSet set) {
        return sequence.chars().allMatch(ch -> set.indexOf((char) ch) != -1);
    }

    /**
     * Keeps the characters that are in the set.
     */
    @Nonnull
    public static String filter(@Nonnull final String string, @Nonnull final CharSet set) {
        final StringBuilder builder = new StringBuilder();
        for (final char ch : string.toCharArray()) {
            if (set.indexOf(ch) != -1) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Escapes backslashes, quotes and control characters with backslashes.
     */
    @Nonnull
    public static String escape(@Nonnull final String string) {
        final StringBuilder builder = new StringBuilder();
        for (final char ch : string.toCharArray()) {
            final int index = StringWorker.PLAIN.indexOf(ch);
            if (index == -1) {
                builder.append(ch);
            } else {
                builder.append('\\').append(StringWorker.ESCAPED.charAt(index));
            }
        }
        return builder.toString();
    }

    /**
     * Reverses {@link #escape(String)}; an unknown escape gives the character itself.
     */
    @Nonnull
    public static String unescape(@Nonnull final String string) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch == '\\' && i + 1 < string.length()) {
                ch = string.charAt(++i);
                final int index = StringWorker.ESCAPED.indexOf(ch);
                builder.append(index == -1 ? ch : StringWorker.PLAIN.charAt(index));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    private static final String PLAIN = "\\\"'\n\r\t\b\f";

    private static final String ESCAPED = "\\\"'nrtbf";
}
