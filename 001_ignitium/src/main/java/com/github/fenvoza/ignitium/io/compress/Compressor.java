package com.github.fenvoza.ignitium.io.compress;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a compression/deflation protocol which can take input type E and produce output type F.
 * </p>
 *
 * <p>
 * Any data can be compressed so long as there is an implementing compressor that fits the data type.
 * Compressors should specify data types E and F as the types they process into each other.
 * For the common case, use {@link DataCompressor}, which can process {@code byte[]}.
 * If none of the implementing {@link Compressor} types fit, a new {@link Compressor} can be made.
 * </p>
 *
 * @param <E> The data type to compress
 * @param <F> The data type to decompress
 */
@SuppressWarnings("NullableProblems")
public interface Compressor<E, F>
{
    //
    // CONCRETE
    //

    /**
     * Compresses the specified {@code E} input data into {@code F} output data.
     * Compression can fail if the specified {@code input} is not normal data,
     * or the selected compression method has issues.
     *
     * @param input The uncompressed input data
     *
     * @return The compressed output data
     * @throws IOException If the {@code input} is not compressible
     */
    @Nonnull
    F compress(@Nonnull E input) throws IOException;

    /**
     * Decompresses the specified {@code F} compressed data into {@code E} data.
     * Decompression can fail if the specified {@code input} does not respect the specified
     * compression method, or the specified compression method has issues.
     *
     * @param input The compressed input data
     *
     * @return The uncompressed output data
     * @throws IOException If the {@code input} cannot be decompressed
     */
    @Nonnull
    E decompress(@Nonnull F input) throws IOException;
}
