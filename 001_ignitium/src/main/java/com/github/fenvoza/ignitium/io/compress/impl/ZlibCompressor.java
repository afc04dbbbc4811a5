package com.github.fenvoza.ignitium.io.compress.impl;

import com.github.fenvoza.ignitium.io.compress.DataCompressor;
import com.github.fenvoza.ignitium.io.stream.FastByteArrayOutputStream;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link DataCompressor byte data compressor} based on the zlib format, using
 * {@link Deflater} and {@link Inflater} directly on {@code byte[]} data.
 * </p>
 *
 * <p>
 * The compression level given to {@link #compress(byte[], double)} is scaled from [0..1] into the {@link Deflater}
 * levels; {@code 0} selects the default level.
 * </p>
 */
@SuppressWarnings("NullableProblems")
public class ZlibCompressor implements DataCompressor
{
    @Nonnull
    @Override
    public byte[] compress(@Nonnull byte[] data) throws IOException
    {
        // A level of 0 maps to Deflater's default compression level.
        return this.compress(data, 0D);
    }

    @SuppressWarnings("MagicNumber")
    @Nonnull
    public byte[] compress(@Nonnull byte[] data, double level)
    {
        Deflater deflater = new Deflater();
        // The level is scaled by 10, reduced by 1, and kept within -1 to 9. Levels 0 and 0.05 give
        // -1 (the default), 0.5 gives 4, and 1.0 or more gives 9.
        deflater.setLevel(Math.max(-1, Math.min(((int) (level * 10)) - 1, 9)));
        deflater.setInput(data);
        // finish() marks all input as given, so deflate keeps producing output until finished()
        // becomes true.
        deflater.finish();
        try (FastByteArrayOutputStream output = new FastByteArrayOutputStream(data.length))
        {
            byte[] buffer = new byte[4096];

            while (!deflater.finished())
            {
                // deflate may fill less than the buffer, so only the returned count is written.
                output.write(buffer, 0, deflater.deflate(buffer));
            }

            return output.toArray();
        }
        finally
        {
            // Frees the native zlib memory now instead of at cleanup.
            deflater.end();
        }
    }

    @SuppressWarnings("MagicNumber")
    @Nonnull
    @Override
    public byte[] decompress(@Nonnull byte[] data) throws IOException
    {
        try
        {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            // Decompressed data is usually larger than the input, so the buffer grows past this
            // initial size.
            try (FastByteArrayOutputStream output = new FastByteArrayOutputStream(data.length))
            {
                byte[] buffer = new byte[4096];

                while (!inflater.finished())
                {
                    int count = inflater.inflate(buffer);

                    // Truncated or incomplete data can never finish inflating.
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    {
                        throw new IOException("Invalid data format");
                    }

                    output.write(buffer, 0, count);
                }

                return output.toArray();
            }
            finally
            {
                inflater.end();
            }
        }
        catch (DataFormatException exception)
        {
            // A corrupt stream is reported as an IOException, matching the Compressor contract.
            throw new IOException("Invalid data format", exception);
        }
    }
}
