package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.stream.TextWriter;
import com.github.fenvoza.ignitium.worker.StreamWorker;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A more human-friendly oriented {@link OutputStream} provider, at least in the
 * sense of abstraction.
 */
public interface OutputResource {
    /**
     * <p> Constructs a {@link OutputStream} use as a medium to write data to
     * the desired medium.
     *
     * @return the stream to use for writing resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     */
    @Nonnull
    OutputStream newOutputStream() throws IOException;

    /**
     * <p> Shortcut used to construct a {@link Writer} using the
     * {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * @return the writer to use for writing resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     * @see #newWriter(Encoding)
     */
    @Nonnull
    default Writer newWriter() throws IOException {
        // Passing null defers the choice to newWriter(Encoding), which resolves the default
        // encoding at each call.
        return this.newWriter(null);
    }

    /**
     * <p> Constructs a {@link Writer} use as a medium to write data to the
     * desired medium.
     *
     * <p> Said writer uses the supplied encoding for writing data to this
     * resource.
     *
     * @param encoding
     *         the encoding to use
     *
     * @return the writer to use for writing resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     */
    @Nonnull
    default Writer newWriter(@Nullable final Encoding encoding) throws IOException {
        // The writer wraps the new stream, so closing the writer also closes the stream.
        return new OutputStreamWriter(this.newOutputStream(), (encoding != null ? encoding :
                                                               Encoding.defaultEncoding()).getCharset());
    }

    /**
     * <p> Writes the entire data of the specified array to this resource.
     *
     * @param data
     *         the data array to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     * @see #write(byte[], int)
     */
    default void write(@Nonnull final byte[] data) throws IOException {
        // Uses a 4096-byte copy buffer.
        this.write(data, 4096);
    }

    /**
     * <p> Writes the entire data of the specified array to this resource using
     * the given buffer size.
     *
     * @param data
     *         the data array to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     */
    default void write(@Nonnull final byte[] data, final int bufferSize) throws IOException {
        // Try-with-resources closes the output stream even when copying fails.
        try (final OutputStream output = this.newOutputStream()) {
            // bufferSize is used directly as an array size, so a negative value throws before any
            // data is copied.
            StreamWorker.write(new ByteArrayInputStream(data), output, new byte[bufferSize]);
        }
    }

    /**
     * <p> Shortcut used to write the specified content to this resource using
     * the {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * @param content
     *         the content to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     * @see #write(Encoding, CharSequence)
     */
    default void write(@Nullable final CharSequence content) throws IOException {
        // A null encoding is passed on to TextWriter unchanged.
        this.write(null, content);
    }

    /**
     * <p> Writes the specified content to this resource using the supplied
     * encoding.
     *
     * @param encoding
     *         the encoding to use
     * @param content
     *         the content to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     * @see #write(byte[])
     */
    default void write(@Nullable final Encoding encoding, @Nonnull final CharSequence content) throws IOException {
        // Closing the TextWriter ends the write. This method does not return until the content has
        // been handed to it and it has been closed.
        try (final TextWriter writer = new TextWriter(this, encoding)) {
            writer.write(content);
        }
    }

    /**
     * <p> Writes the entire data of the specified stream to this resource.
     *
     * @param input
     *         the data stream to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     * @see #write(byte[])
     */
    default void write(@Nonnull final InputStream input) throws IOException {
        // Only the output stream is closed here; the caller still owns the input stream.
        try (final OutputStream output = this.newOutputStream()) {
            StreamWorker.write(input, output);
        }
    }

    /**
     * <p> Writes the specified resource to this resource.
     *
     * <p> This method is optimized for {@link StringResource} using the
     * {@linkplain #write(Encoding, CharSequence) character-oriented}
     * approach.
     *
     * @param resource
     *         the resource to write
     *
     * @throws IOException
     *         upon I/O errors while writing resource data
     */
    default void write(@Nonnull final Resource resource) throws IOException {
        // A StringResource is written from its characters using its own encoding. Its bytes are
        // not read through a stream first.
        if (resource instanceof StringResource) {
            final StringResource stringResource = (StringResource) resource;
            this.write(stringResource.getEncoding(), stringResource.getContent());
        } else {
            // Any other resource is copied byte for byte, with no character decoding. The stream
            // opened here is closed here, since write(InputStream) leaves that to its caller.
            try (InputStream input = resource.newInputStream()) {
                this.write(input);
            }
        }
    }
}
