package com.github.fenvoza.ignitium.io.compress;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.resource.ByteArrayResource;
import com.github.fenvoza.ignitium.resource.InMemoryOutputResource;
import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.resource.StringResource;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * A class that specialized {@link Compressor Compressors} based on {@code byte[]} data can implement.
 * </p>
 *
 * <p>
 * This interface provides many helper methods that primitively operate on {@code byte[]} data.
 * These methods include functionality for other common fundamental objects such as:
 * <p>
 * <ul>
 *     <li>{@link File File compression/decompression}</li>
 *     <li>{@link Resource Resource compression/decompression}</li>
 *     <li>{@link String String compression/decompression}</li>
 * </ul>
 * </p>
 * </p>
 */
@SuppressWarnings("NullableProblems")
public interface DataCompressor extends Compressor<byte[], byte[]>
{
    //
    // CONCRETE
    //

    @Nonnull
    default byte[] compress(@Nonnull CharSequence sequence, @Nullable Encoding encoding) throws IOException
    {
        // The text is turned into bytes by StringResource using the given encoding, and the
        // compressed bytes are collected in memory.
        InMemoryOutputResource output = new InMemoryOutputResource();
        compress(new StringResource(encoding, sequence), output);
        return output.getData();
    }

    default void compress(@Nonnull File input, @Nonnull File output) throws IOException
    {
        // The whole file is read into memory before compressing; StreamCompressor overrides this
        // to stream instead.
        byte[] data       = input.readData();
        byte[] compressed = compress(data);
        output.write(compressed);
    }

    /**
     * Like the File variant, this holds the full input and output in memory at once.
     */
    default void compress(@Nonnull Resource input, @Nonnull OutputResource output) throws IOException
    {
        byte[] data       = input.readData();
        byte[] compressed = compress(data);
        output.write(compressed);
    }

    @Nonnull
    default String decompress(@Nonnull byte[] data, @Nullable Encoding encoding) throws IOException
    {
        InMemoryOutputResource output = new InMemoryOutputResource();
        decompress(new ByteArrayResource(data), output);
        // A null encoding falls back to Encoding.defaultEncoding(), so decoding matches only if
        // the text was encoded that way.
        return (encoding != null ? encoding : Encoding.defaultEncoding()).build(output.getData());
    }

    /**
     * Reads the entire compressed file into memory; StreamCompressor replaces this with a
     * streaming version.
     */
    default void decompress(@Nonnull File input, @Nonnull File output) throws IOException
    {
        byte[] data         = input.readData();
        byte[] decompressed = decompress(data);
        output.write(decompressed);
    }

    default void decompress(@Nonnull Resource input, @Nonnull OutputResource output) throws IOException
    {
        byte[] data         = input.readData();
        byte[] decompressed = decompress(data);
        output.write(decompressed);
    }

}
