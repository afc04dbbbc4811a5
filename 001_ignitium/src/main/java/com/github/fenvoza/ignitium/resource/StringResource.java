package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.charset.Encoding;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> Manages the behavior of a {@link String} represented as a
 * {@link Resource}.
 *
 * <p> <strong> This is designed to ease operations between character and byte
 * oriented resources, it is not meant to be excessively efficient or even used
 * extensively. </strong>
 */
public class StringResource implements Resource {
    /**
     * Both fields are fixed at construction. The content becomes bytes only when a stream is
     * requested.
     */
    private final String content;
    private final Encoding encoding;

    /**
     * <p> Constructs a string resource using the
     * {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * @param content
     *         the source characters
     */
    public StringResource(@Nonnull final CharSequence content) {
        // Null makes the constructor fall back to the default encoding, resolved once here.
        this(null, content);
    }

    /**
     * <p> Constructs a string resource using the specified encoding.
     *
     * @param encoding
     *         the encoding to use
     * @param content
     *         the source characters
     */
    public StringResource(@Nullable final Encoding encoding, @Nonnull final CharSequence content) {
        // Converting to a String fixes the content now. Later edits to a StringBuilder passed in
        // are not seen.
        this.content = content.toString();
        this.encoding = encoding != null ? encoding : Encoding.defaultEncoding();
    }

    /**
     * <p> Retrieves the internal characters represented by this class.
     *
     * @return the held content
     */
    @Nonnull
    public String getContent() {
        return this.content;
    }

    /**
     * <p> Retrieves the internal encoding used by this resource.
     *
     * @return the resource encoding
     */
    @Nonnull
    public Encoding getEncoding() {
        return this.encoding;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public InputStream newInputStream() {
        // The content is encoded again on each call, using the encoding chosen at construction.
        return new ByteArrayInputStream(this.getEncoding().encode(this.getContent()));
    }

    @Nonnull
    @Override
    public String readString() {
        // Returns the characters without encoding them to bytes. readString(Encoding) is not
        // overridden and still decodes the encoded bytes, so its result can differ from this one.
        return this.getContent();
    }
}
