package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.collection.view.XArrayView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.stream.TextReader;
import com.github.fenvoza.ignitium.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> Manages a directly accessible resource.
 *
 * <p> At its base a resource supports direct or character-oriented access.
 * Character sets are supported by the means of {@link Encoding} and
 * {@link TextReader}.
 */
public interface Resource {
    /**
     * <p> Constructs a {@link InputStream} use as a medium to access the
     * data as a series of bytes.
     *
     * <p> <strong> At some point, this <i> might </i> be buffered by the
     * underlying implementation. </strong>
     *
     * @return the stream to use for reading resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     */
    @Nonnull
    InputStream newInputStream() throws IOException;

    /**
     * <p> Shortcut used to construct a {@link Reader} using the
     * {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * @return the reader to use for reading resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     * @see #newReader(Encoding)
     */
    @Nonnull
    default Reader newReader() throws IOException {
        // Null means newReader(Encoding) picks the default encoding at each call.
        return this.newReader(null);
    }

    /**
     * <p> Constructs a {@link Reader} use as a medium to access the resource
     * data as a series of encoded characters.
     *
     * <p> Said reader uses the supplied encoding to decode the data read from
     * this resource.
     *
     * @param encoding
     *         the encoding to use
     *
     * @return the reader to use for reading resource data
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream
     */
    @Nonnull
    default Reader newReader(@Nullable final Encoding encoding) throws IOException {
        // Each call opens a new underlying stream, and closing the reader closes that stream.
        return new InputStreamReader(this.newInputStream(), (encoding != null ? encoding :
                                                             Encoding.defaultEncoding()).getCharset());
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource into an array of
     * bytes.
     *
     * <p> This uses a buffer size of {@code 4 kb}.
     *
     * @return the entire data of this resource
     *
     * @throws IOException
     *         upon I/O errors reading this resource
     * @see #readData(int)
     * @see StreamWorker#asBytes(InputStream, int)
     */
    @Nonnull
    default byte[] readData() throws IOException {
        // Uses a 4096-byte read buffer.
        return this.readData(4096);
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource into an array of
     * bytes.
     *
     * @return the entire data of this resource
     *
     * @throws IOException
     *         upon I/O errors reading this resource
     * @see #readData()
     * @see StreamWorker#asBytes(InputStream, int)
     */
    @Nonnull
    default byte[] readData(final int bufferSize) throws IOException {
        // The stream is opened and closed within this call, even when reading fails.
        try (final InputStream input = this.newInputStream()) {
            return StreamWorker.asBytes(input, bufferSize);
        }
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource as a list of lines
     * using the {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * <p> Line endings are determined by the {@link TextReader} class.
     *
     * @return the entire data of this resource, in a line list
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream or incorrectly
     *         decoding input data
     * @see #readLines(Encoding)
     */
    @Nonnull
    default XView<String> readLines() throws IOException {
        return this.readLines(null);
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource as a list of lines.
     *
     * <p> Line endings are determined by the {@link TextReader} class.
     *
     * @param encoding
     *         the {@link Encoding} to use
     *
     * @return the entire data of this resource, in a line list
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream or incorrectly
     *         decoding input data
     * @see TextReader#readLines()
     */
    @Nonnull
    default XView<String> readLines(@Nullable final Encoding encoding) throws IOException {
        try (final TextReader reader = new TextReader(this, encoding)) {
            // The lines are wrapped in an XArrayView before the reader is closed.
            return new XArrayView<>(reader.readLines());
        }
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource as characters using
     * the {@linkplain Encoding#defaultEncoding() default encoding}.
     *
     * @return the entire data of this resource, as characters
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream or incorrectly
     *         decoding input data
     * @see #readString(Encoding)
     * @see TextReader#readAll()
     */
    @Nonnull
    default String readString() throws IOException {
        // Null selects the default encoding through readString(Encoding).
        return this.readString(null);
    }

    /**
     * <p> Shortcut wrapper used to read the entire resource as characters.
     *
     * @param encoding
     *         the {@link Encoding} to use
     *
     * @return the entire data of this resource, as characters
     *
     * @throws IOException
     *         upon I/O errors while establishing a data stream or incorrectly
     *         decoding input data
     * @see TextReader#readAll()
     */
    @Nonnull
    default String readString(@Nullable final Encoding encoding) throws IOException {
        // A null encoding is passed on to TextReader unchanged. The reader is closed before the
        // string is returned, even on failure.
        try (final TextReader reader = new TextReader(this, encoding)) {
            return reader.readAll();
        }
    }
}
