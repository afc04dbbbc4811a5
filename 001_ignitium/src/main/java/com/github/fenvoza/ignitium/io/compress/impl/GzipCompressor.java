package com.github.fenvoza.ignitium.io.compress.impl;

import com.github.fenvoza.ignitium.io.compress.StreamCompressor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link StreamCompressor GZIP compressor}, which, using the Java {@link GZIPInputStream}
 * and {@link GZIPOutputStream} classes to handle compression and decompression, can compress and decompress {@code byte[]} data
 * using the GZIP compression method. This compressor is purely stream-based and solely has to supply methods for creating
 * {@link InputStream} and {@link OutputStream} wrappers to the {@link GZIPInputStream}/{@link GZIPOutputStream} classes.
 * </p>
 */
@SuppressWarnings("NullableProblems")
public class GzipCompressor implements StreamCompressor
{
    //
    // CONCRETE
    //

    @Nonnull
    @Override
    public GZIPInputStream createInputStream(@Nonnull InputStream input) throws IOException
    {
        // GZIPInputStream reads the GZIP header in its constructor, so non-GZIP input fails here
        // with an IOException.
        return new GZIPInputStream(input);
    }

    @Nonnull
    @Override
    public GZIPOutputStream createOutputStream(@Nonnull OutputStream output) throws IOException
    {
        // The header is written at construction; the trailer is only written when the stream is
        // finished or closed.
        return new GZIPOutputStream(output);
    }
}
