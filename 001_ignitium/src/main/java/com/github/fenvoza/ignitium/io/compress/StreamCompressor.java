package com.github.fenvoza.ignitium.io.compress;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.ignitium.worker.StreamWorker;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link DataCompressor byte data} compression method that is purely {@link InputStream} + {@link OutputStream}
 * based. All that's required to implement a stream compressor is {@link InputStream}s that process compressed inputs and
 * {@link OutputStream}s that produce compressed outputs.
 * </p>
 */
@SuppressWarnings("NullableProblems")
public interface StreamCompressor extends DataCompressor
{
    //
    // CONCRETE
    //

    @Nonnull
    @Override
    default byte[] compress(@Nonnull byte[] input) throws IOException
    {
        // The input length is only an initial capacity guess; the buffer grows as needed.
        try (FastByteArrayOutputStream temp = new FastByteArrayOutputStream(input.length))
        {
            // The compressing stream must be closed before reading, so that it writes its remaining data.
            try (OutputStream out = this.createOutputStream(temp))
            {
                out.write(input);
            }
            return temp.toArray();
        }
    }

    /**
     * Streams the file through the compressor instead of loading it whole. Resources close in
     * reverse order, so the compressing stream closes first and writes its trailer.
     */
    @Override
    default void compress(@Nonnull File input, @Nonnull File output) throws IOException
    {
        try (
            InputStream  in  = input.newInputStream();
            OutputStream out = this.createOutputStream(output.newOutputStream())
        )
        {
            StreamWorker.write(in, out);
        }
    }

    @Nonnull
    InputStream createInputStream(@Nonnull InputStream input) throws IOException;

    @Nonnull
    OutputStream createOutputStream(@Nonnull OutputStream output) throws IOException;

    @Nonnull
    @Override
    default byte[] decompress(@Nonnull byte[] input) throws IOException
    {
        // The output usually grows beyond this initial capacity, since decompressed data is
        // larger.
        try (
            InputStream       in  = this.createInputStream(new ByteArrayInputStream(input));
            FastByteArrayOutputStream out = new FastByteArrayOutputStream(input.length)
        )
        {
            StreamWorker.write(in, out);
            return out.toArray();
        }
    }

    /**
     * Streams from file to file, so large archives never have to fit in memory.
     */
    @Override
    default void decompress(@Nonnull File input, @Nonnull File output) throws IOException
    {
        try (
            InputStream  raw = input.newInputStream();
            InputStream  in  = this.createInputStream(raw);
            OutputStream out = output.newOutputStream()
        )
        {
            StreamWorker.write(in, out);
        }
    }

}
